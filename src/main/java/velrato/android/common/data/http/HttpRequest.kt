/*
 * A template for requests: subclasses supply the base URL, path, headers and method. buildRequest
 * runs configureRequest, then addHeaders, then sets the URL, all on the one builder each instance
 * keeps.
 */
package velrato.android.common.data.http

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A request to a server: the base URL and path, with the headers and the method and body that
 * configureRequest sets.
 */
abstract class HttpRequest {

    /**
     * Kept per instance. builder.header replaces a header of the same name, so a later Accept
     * overrides an earlier one instead of adding a second.
     */
    protected val builder: Request.Builder = Request.Builder()

    abstract fun getBaseUrl(): String

    abstract fun getPath(): String

    abstract fun addHeaders()

    abstract fun configureRequest()

    /**
     * A plain GET that asks for JSON.
     */
    fun applyDefaults() {
        builder.get()
        builder.header("Accept", "application/json")
    }

    fun addHeader(name: String, value: String) {
        builder.header(name, value)
    }

    fun setMethod(method: String, body: RequestBody?) {
        builder.method(method, body)
    }

    fun jsonBody(json: String): RequestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())

    fun buildRequest(): Request {
        configureRequest()
        addHeaders()
        // The URL is plain concatenation with no separator added, so a base ending in "/api/" plus
        // "clients" gives ".../api/clients".
        return builder.url(getBaseUrl() + getPath()).build()
    }
}
