/*
 * Fetches a club's goals with a GET to club/<clubId>/goal. clubGoalApiResponseParser splits the
 * answer's result list into objects, and clubGoalMapper turns each into a ClubGoal.
 */
package velrato.android.common.domain.api.clubgoal.requester

import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.clubgoal.response.ClubGoalApiResponseParser
import velrato.android.common.domain.model.clubgoal.ClubGoal
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper
import javax.inject.Inject

class ClubGoalRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var clubGoalApiResponseParser: ClubGoalApiResponseParser

    @Inject
    lateinit var clubGoalMapper: ClubGoalMapper

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * clubId is used twice: in the path, and with each goal object in the mapper call. A malformed
     * answer makes the Single emit an error.
     */
    fun getGoals(clubId: Long): Single<List<ClubGoal>> = apiClient.execute(object : ApiRequestGet() {
        override fun buildUrl() = "club/$clubId/goal"
    }).map { response -> clubGoalApiResponseParser.parse(response).map { clubGoalMapper.fromJson(clubId, it) } }
}
