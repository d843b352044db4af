/*
 * Collects every ANT+ device record for one club by calling the club member device endpoint page
 * by page on the IO dispatcher. Each response's status gives the count of results remaining and
 * the next page as one key=value string, which is split into the query map for the next call.
 * Records from each page are appended in order to one list. The first failure ends the loop and is
 * thrown as a plain Throwable that carries only a message, while coroutine cancellation passes
 * through unchanged.
 */
package velrato.android.coaching.domain.api.clubmemberdevice.requester

import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel.ClubMemberDeviceJsonModel
import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Queries the API for the ANT+ devices used by club members
 */
class ClubMemberDeviceRequester @Inject constructor() : ApiRequester() {

    @Inject lateinit var coachApiClient: CoachApiClient

    /**
     * Returns all the ANT+ devices for a given club
     */
    suspend fun getAllByPagination(
        clubId: Long
    ): List<ClubMemberDeviceJsonModel> = withContext(Dispatchers.IO) {

        val result: ArrayList<ClubMemberDeviceJsonModel> = arrayListOf()
        val limitValue = DEFAULT_PAGE_SIZE
        var nextPageParam: String? = null
        var isDone = false
        var errorMessage: String? = null

        // Any failure stops paging and is rethrown below with its message only
        while (!isDone && errorMessage == null) {
            try {
                // The first call sends an empty map. A next_page value such as "cursor=abc"
                // becomes mapOf("cursor" to "abc"). A value with no '=' or with several, such as
                // "a=b=c" which splits into 3 parts, throws and ends paging with that message.
                val nextPage: Map<String, String> = nextPageParam?.split("=")?.let {
                    when (it.size) {
                        2 -> {
                            mapOf(it[0] to it[1])
                        }

                        else -> throw Throwable("Invalid next page parameter : $nextPageParam")
                    }
                } ?: mapOf()

                coachApiClient.clubMemberDeviceApi.getAntPlusDevices(
                    path = clubId,
                    value = limitValue,
                    clubId = clubId,
                    nextPage = nextPage
                ).apply {
                    val body = body()

                    if (!isSuccessful || body == null) {
                        errorMessage = raw().message
                            ?: "Pagination Error - ${ClubMemberDeviceJsonModel::class.simpleName}"
                    } else {
                        result.addAll(body.result)

                        // Paging stops unless results_remaining is above zero (null counts as
                        // zero) and next_page is non-empty. A reply that reports remaining results
                        // but gives no link therefore ends the loop without an error.
                        isDone = true
                        if ((body.status.results_remaining ?: 0) > 0) {
                            val nextNext = body.status.next_page
                            if (!nextNext.isNullOrEmpty()) {
                                nextPageParam = nextNext
                                isDone = false
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Caught first so the catch-all below does not turn cancellation into an error
                // message.
                throw e
            } catch (e: Throwable) {
                errorMessage = e.message
                    ?: "Pagination Error - ${ClubMemberDeviceJsonModel::class.simpleName}"
            }
        }

        errorMessage?.let { throw Throwable(it) }

        result
    }

    companion object {
        private const val DEFAULT_PAGE_SIZE: Long = 500
    }
}
