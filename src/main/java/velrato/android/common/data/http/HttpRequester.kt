/*
 * Fetches arbitrary URLs with a plain GET: get wraps the URL in a GetRequest, and Client turns
 * every reply into an HttpResponse, error statuses included. Only transport failures end the
 * Single with an error.
 */
package velrato.android.common.data.http

import okhttp3.Call
import okhttp3.Response
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

/**
 * Fetches any URL with a GET and gives its answer, whatever the status.
 */
open class HttpRequester @Inject constructor() {

    @Inject
    lateinit var client: Client

    fun get(url: String): Single<HttpResponse> = client.execute(GetRequest(url))

    class Client @Inject constructor() : HttpClient<HttpResponse>() {

        override fun createCallback(subscriber: SingleSubscriber<in HttpResponse>): AsyncRequestCallback {
            return object : AsyncRequestCallback(subscriber) {
                override fun onResponse(call: Call, response: Response) {
                    // The body is read in full before close, because it can't be read afterwards;
                    // a missing body becomes "".
                    val body = response.body?.string() ?: ""
                    response.close()
                    subscriber.onSuccess(HttpResponse(response.code, response.message, body, response.request.method, response.request.url.toString()))
                }
            }
        }
    }

    class GetRequest(private val url: String) : HttpRequest() {

        /**
         * The whole URL serves as the base, and the path stays empty so the concatenation leaves
         * the URL unchanged.
         */
        override fun getBaseUrl(): String = url

        override fun getPath(): String = ""

        override fun addHeaders() {}

        override fun configureRequest() {
            applyDefaults()
        }
    }
}
