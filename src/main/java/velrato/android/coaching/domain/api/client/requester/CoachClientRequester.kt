/*
 * Fetches every client for one creator by calling the client API page by page, up to 500 per
 * request, and mapping all the collected JSON models to domain clients in one pass at the end. The
 * loop shares three pieces of state: error, nextPage and hasMoreResults. It stops when the server
 * reports nothing remaining or gives no next-page token, or at the first failure. A failed
 * response or a thrown exception becomes one Throwable raised after the loop, so callers get the
 * full list or nothing. Coroutine cancellation passes straight through.
 */
package velrato.android.coaching.domain.api.client.requester

import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.client.jsonmodel.CoachClientJsonModel
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.data.api.requester.ApiRequester
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * An API request object for all things client-related.
 */
class CoachClientRequester @Inject constructor() : ApiRequester() {

    @Inject lateinit var mapper: CoachClientMapper
    @Inject lateinit var coachApiClient: CoachApiClient

    /**
     * The same creatorUserId is sent as both creator_user_id and user_id on every page request.
     */
    suspend fun getAllByPagination(
            creatorUserId: Long,
            includeFields: Int,
            ): List<CoachClient> {

        var error: String? = null
        var nextPage: String? = null
        var hasMoreResults = true
        val limit = 500L
        val allResults = mutableListOf<CoachClientJsonModel>()

        while (hasMoreResults && error == null) {
            try {
                // The first request sends no extra parameters. Later requests split the token once
                // at "=", so "page=2" becomes mapOf("page" to "2"). A token with no "=" or with
                // several of them throws, and the catch below turns that into the loop's error.
                val nextPageParameters = if (nextPage != null) {
                    // The next page parameter has the form "field=value"
                    val nextPageParts = nextPage.split("=")
                    if (nextPageParts.size == 2) {
                        mapOf(nextPageParts[0] to nextPageParts[1])
                    } else {
                        throw Throwable(message = "Invalid next page parameter : $nextPage")
                    }
                } else {
                    mapOf()
                }

                val response = coachApiClient.coachClientApi.get(
                        creator_user_id = creatorUserId,
                        include_fields = includeFields,
                        limit = limit,
                        user_id = creatorUserId,
                        additionalParameters = nextPageParameters
                )

                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    allResults.addAll(responseBody.result)
                    // Elvis binds tighter than ">", so a null results_remaining counts as 0 and
                    // ends the loop.
                    if (responseBody.status.results_remaining ?: 0 > 0) {
                        // If results remain but the token is null or empty, paging stops quietly
                        // and the pages fetched so far are returned without an error.
                        if (responseBody.status.next_page.isNullOrEmpty()) {
                            hasMoreResults = false
                        } else {
                            hasMoreResults = true
                            nextPage = responseBody.status.next_page!!
                        }
                    } else {
                        hasMoreResults = false
                    }

                } else {
                    // An unsuccessful response or a missing body ends the loop, and every page
                    // already collected is discarded.
                    error = response.message() ?: "Pagination Error - ${CoachClientJsonModel::class.simpleName}"
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (throwable: Throwable) {
                // some other failure (for example, connection error)
                error = throwable.message ?: "Pagination Error - ${CoachClientJsonModel::class.simpleName}"
            }
        }

        // Mapping happens only after every page has succeeded, so a partial list is never
        // returned.
        if (error == null) {
            return mapper.mapList(allResults)
        } else {
            throw Throwable(error)
        }
    }

    companion object
}
