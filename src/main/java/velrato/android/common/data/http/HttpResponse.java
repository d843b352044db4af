/*
 * An immutable record of one reply, built by the HTTP clients and read through its fields or
 * getters. The is* checks classify by status code alone: only 2xx is successful, so 304 counts as
 * an error; isError covers every non-2xx code, 1xx and 3xx included; and isClientError holds for
 * 4xx only, true for 404 and false for 500.
 */
package velrato.android.common.data.http;

/**
 * A server's answer: its status, message and body, with the method and URL of the request.
 */
public class HttpResponse {

    public final int statusCode;
    public final String message;
    public final String body;
    public final String method;
    public final String requestUrl;

    public HttpResponse(int statusCode, String message, String body, String method, String requestUrl) {
        this.statusCode = statusCode;
        this.message = message;
        this.body = body;
        this.method = method;
        this.requestUrl = requestUrl;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public String getMethod() {
        return method;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    public boolean isError() {
        return !isSuccessful();
    }

    public boolean isClientError() {
        return statusCode >= 400 && statusCode < 500;
    }
}
