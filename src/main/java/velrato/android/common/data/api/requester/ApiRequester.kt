package velrato.android.common.data.api.requester

import rx.Single
import velrato.android.common.data.api.ApiClient
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.http.HttpRequest
import javax.inject.Inject

/**
 * Base of the requesters: sends a request to the API through the ApiClient.
 */
open class ApiRequester @Inject constructor() {

    @Inject
    lateinit var apiClient: ApiClient

    fun executeApiRequest(request: HttpRequest): Single<ApiResponse> = apiClient.execute(request)
}
