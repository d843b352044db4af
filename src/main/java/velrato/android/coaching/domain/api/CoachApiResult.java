/*
 * Unwraps the coaching API's {"result": …} answers and turns any failure into a
 * retrofit2.HttpException that carries the response.
 */
package velrato.android.coaching.domain.api;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * An answer of the coaching API whose result is one value or list of type T.
 */
public class CoachApiResult<T> {

    public T result;

    /** The result of a successful answer; an error status or an answer without result throws. */
    public static <T> T resultOf(Response<CoachApiResult<T>> response) {
        CoachApiResult<T> body = response.body();
        // A 2xx answer with no body or a null result also throws, for example 200 with
        // {"result":null}.
        if (!response.isSuccessful() || body == null || body.result == null) {
            throw new HttpException(response);
        }
        return body.result;
    }

    /** Throws on an error status. */
    public static void check(Response<?> response) {
        // Reads no body, so it serves the endpoints that answer with Unit or Void.
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
    }
}
