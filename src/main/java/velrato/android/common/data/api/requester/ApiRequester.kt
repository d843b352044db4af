/*
 * Sends requests through the injected ApiClient in one of two ways. executeRequest passes error
 * statuses on as HttpError. executeApiRequest turns an HttpError that carries an ApiResponse back
 * into a normal answer, so a 404 arrives as a success whose statusCode is 404, while a timeout
 * stays an error.
 */
package velrato.android.common.data.api.requester

import rx.Single
import velrato.android.common.data.api.ApiClient
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.http.HttpRequest
import javax.inject.Inject

/**
 * Base of the requesters: sends a request to the API through the ApiClient.
 */
open class ApiRequester @Inject constructor() {

    /**
     * Set by injection after construction; calling either method before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiClient: ApiClient

    /**
     * The server's answer; an error status comes as an HttpError.
     */
    fun executeRequest(request: HttpRequest): Single<ApiResponse> = apiClient.execute(request)

    /**
     * The server's answer, an error status included: the callers decide from the status what to
     * retry. Only a failure without an answer is an error here.
     */
    fun executeApiRequest(request: HttpRequest): Single<ApiResponse> = apiClient.execute(request)
        .onErrorResumeNext { error ->
            if (error is HttpError && error.response is ApiResponse) Single.just(error.response as ApiResponse) else Single.error(error)
        }
}
