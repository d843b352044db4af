/*
 * Fetches the user's clubs and adds the user to a club. getClubs sends a GET to club/mine through
 * apiClient, splits the answer's result list into JSON objects with apiResponseParser, and maps
 * each through clubMapper into a Club. addClub passes a ready-made request to executeRequest.
 */
package velrato.android.common.domain.api.club.requester

import rx.Single
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.club.request.ClubAddApiRequestPut
import velrato.android.common.domain.api.club.response.ClubV0ApiResponseParser
import velrato.android.common.domain.api.club.response.ClubV0SingleApiResponseParser
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.ClubMapper
import javax.inject.Inject

class ClubRequester @Inject constructor() : ApiRequester(), IClubRequester {

    @Inject
    lateinit var apiResponseParser: ClubV0ApiResponseParser

    @Inject
    lateinit var singleApiResponseParser: ClubV0SingleApiResponseParser

    @Inject
    lateinit var clubMapper: ClubMapper

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * The clubs keep the order of the result array. A missing result key makes the map step throw
     * JSONException, which the Single emits as its error.
     */
    override fun getClubs(): Single<List<Club>> = apiClient.execute(object : ApiRequestGet() {
        override fun buildUrl() = "club/mine"
    }).map { response -> apiResponseParser.parse(response).map { clubMapper.fromJson(it) } }

    /** Makes the user a member of the club; the answer carries nothing the callers read. */
    fun addClub(request: ClubAddApiRequestPut): Single<ApiResponse> = executeRequest(request)
}
