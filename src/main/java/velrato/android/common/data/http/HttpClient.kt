/*
 * Bridges OkHttp to Rx: execute builds the request and enqueues it, and the callback the subclass
 * makes turns the Response into T for the subscriber. Transport failures reach the subscriber
 * through onFailure.
 */
package velrato.android.common.data.http

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import rx.Single
import rx.SingleSubscriber
import velrato.android.common.injection.module.HttpModule
import java.io.IOException

/**
 * Sends an HttpRequest with OkHttp and hands the answer, read by the callback that the subclass
 * makes, to a Single.
 */
abstract class HttpClient<T> {

    var okHttpClient: OkHttpClient = HttpModule().providesHttpClient()

    open fun execute(httpRequest: HttpRequest): Single<T> {
        // Single.create defers the call, so every subscription sends the request anew.
        return Single.create { subscriber ->
            try {
                // A malformed URL, or a method that doesn't match its body, makes OkHttp throw
                // IllegalArgumentException while the request is built; the error goes to the
                // subscriber instead of being thrown.
                okHttpClient.newCall(httpRequest.buildRequest()).enqueue(createCallback(subscriber))
            } catch (e: IllegalArgumentException) {
                subscriber.onError(e)
            }
        }
    }

    abstract fun createCallback(subscriber: SingleSubscriber<in T>): AsyncRequestCallback

    abstract inner class AsyncRequestCallback(private val subscriber: SingleSubscriber<in T>) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            subscriber.onError(e)
        }

        abstract override fun onResponse(call: Call, response: Response)
    }
}
