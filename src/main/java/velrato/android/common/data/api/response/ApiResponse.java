/*
 * A typed subclass with no state of its own; ApiRequester checks for this type to pick out API
 * answers carried inside an HttpError.
 */
package velrato.android.common.data.api.response;

import velrato.android.common.data.http.HttpResponse;

/**
 * The answer of the app's REST API.
 */
public class ApiResponse extends HttpResponse {

    public ApiResponse(int statusCode, String message, String body, String method, String requestUrl) {
        super(statusCode, message, body, method, requestUrl);
    }
}
