/*
 * Runs API HTTP requests as Rx Singles and turns every outcome into an ApiResponse. Successful
 * responses are emitted; every other outcome goes through the injected ApiErrorHandler first and
 * then fails the Single with HttpError. For the test account, PUT, POST and DELETE requests never
 * reach the network and fail locally with status 499, while network failures become status 599
 * with the timeout string. Both injected fields must be set before execute or a callback runs, or
 * the lateinit access throws.
 */
package velrato.android.common.data.api

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.errorhandling.ApiErrorHandler
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.http.HttpClient
import velrato.android.common.data.http.HttpRequest
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.io.IOException
import javax.inject.Inject
import okhttp3.Call
import okhttp3.Response
import okhttp3.internal.connection.RealCall
import rx.Single
import rx.SingleSubscriber

@StabilityInferred(parameters = 0)
open class ApiClient @Inject constructor() : HttpClient<ApiResponse>() {
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var apiErrorHandler: ApiErrorHandler

    override fun execute(httpRequest: HttpRequest): Single<ApiResponse> {
        val appleTestAccount = VelratoAppBase.prefs.isAppleTestAccount()
        // The regex looks for the method name anywhere in the string, so "POST" is blocked while
        // "GET" passes through to super.execute.
        val actionIsBlocked = appleTestAccount && Regex("PUT|POST|DELETE").containsMatchIn(httpRequest.buildRequest().method)
        if (actionIsBlocked) {
            // Modifying requests are rejected locally for the test account
            val request = httpRequest.buildRequest()
            val resourceString = resourceRetriever.getString(R.string.apple_test_account_action_unsupported_action)
            val response = ApiResponse(499, resourceString, "", request.method, request.url.toString())
            // The handler runs before the Single errors, the same order used in both callback
            // failure paths below.
            apiErrorHandler.handle(response)
            return Single.error(HttpError(response))
        }
        return super.execute(httpRequest)
    }

    override fun createCallback(subscriber: SingleSubscriber<in ApiResponse>): AsyncRequestCallback {
        // Routes the base client's asynchronous results through ApiRequestCallback so all
        // responses are wrapped the same way.
        return ApiRequestCallback(subscriber)
    }

    inner class ApiRequestCallback(val mSubscriber: SingleSubscriber<in ApiResponse>) : AsyncRequestCallback(mSubscriber) {
        override fun onFailure(call: Call, e: IOException) {
            // The cast assumes OkHttp hands over a RealCall; its originalRequest provides the
            // method and URL for the synthetic error response.
            val realCall = call as RealCall
            val resourceString = resourceRetriever.getString(R.string.error_server_timeout)
            val request = realCall.originalRequest
            // Network failures are reported as a server timeout
            val response = ApiResponse(599, resourceString, "", request.method, request.url.toString())

            apiErrorHandler.handle(response)

            mSubscriber.onError(HttpError(response))
        }

        override fun onResponse(call: Call, response: Response) {
            // The body is read fully into a string here, and the !! throws if the response carries
            // no body.
            val apiResponse = ApiResponse(
                response.code,
                response.message,
                response.body!!.string(),
                response.request.method,
                response.request.url.toString()
            )
            // Closing is safe after reading because the text is already held in apiResponse, and
            // it releases the underlying connection.
            response.body!!.close()

            if (apiResponse.isSuccessful()) {
                mSubscriber.onSuccess(apiResponse)
            } else {
                apiErrorHandler.handle(apiResponse)
                mSubscriber.onError(HttpError(apiResponse))
            }
        }
    }
}
