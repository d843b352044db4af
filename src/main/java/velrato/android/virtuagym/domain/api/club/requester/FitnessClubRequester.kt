/*
 * Fetches the signed-in user's clubs from club/mine as an RxJava Single of Club. The inherited
 * apiClient sends the GET, clubV0ApiResponseParser splits the answer into items, and clubMapper
 * turns each item into a Club.
 */
package velrato.android.virtuagym.domain.api.club.requester

import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.club.requester.IClubRequester
import velrato.android.common.domain.api.club.response.ClubV0ApiResponseParser
import velrato.android.common.domain.api.club.response.ClubV0SingleApiResponseParser
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.ClubMapper
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * The app's club requester: the clubs the signed-in user belongs to.
 */
class FitnessClubRequester @Inject constructor() : ApiRequester(), IClubRequester {

    @Inject
    lateinit var clubV0ApiResponseParser: ClubV0ApiResponseParser

    @Inject
    lateinit var clubV0SingleApiResponseParser: ClubV0SingleApiResponseParser

    @Inject
    lateinit var clubMapper: ClubMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Clubs keep the parser's item order. An exception thrown by the parser or the mapper ends the
     * Single with that error rather than with a partial list.
     */
    override fun getClubs(): Single<List<Club>> = apiClient.execute(object : ApiRequestGet() {
        override fun buildUrl() = "club/mine"
    }).map { response -> clubV0ApiResponseParser.parse(response).map { clubMapper.fromJson(it) } }
}
