package velrato.android.common.data.api.errorhandling

import velrato.android.common.data.http.HttpResponse

/**
 * A request that the server, or the app for it, answered with an error.
 */
class HttpError(val response: HttpResponse) : Exception("${response.statusCode} ${response.message} (${response.method} ${response.requestUrl})") {

    /** What the server said about the error: the answer's body, else its status message. */
    fun getErrorMessage(): String = response.body?.takeIf { it.isNotEmpty() } ?: response.message.orEmpty()
}
