/*
 * Calls ClubMemberCoachesApi through CoachApiClient and unwraps or checks each answer with
 * CoachApiResult, so a refusal surfaces as an HttpException.
 */
package velrato.android.coaching.domain.api.clubmember.coaches.requester

import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.CoachApiResult
import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject

/**
 * Connects a club member with coaches and leaves them; each call throws when the server refuses it
 * or can't be reached.
 */
class ClubMemberCoachesRequester @Inject constructor() : ApiRequester() {

    @Inject lateinit var coachApiClient: CoachApiClient

    /** The user ids of the coaches the member is connected with. */
    suspend fun getCoachIds(memberId: Long, clubId: Long): ArrayList<Long> =
        ArrayList(CoachApiResult.resultOf(coachApiClient.clubMemberCoachesApi.get(clubId, memberId)))

    /**
     * Takes memberId before clubId, while the API takes the club first, so the arguments are
     * swapped on the way through.
     */
    suspend fun connectWithCoach(memberId: Long, clubId: Long, coachId: Long) {
        CoachApiResult.check(coachApiClient.clubMemberCoachesApi.connect(clubId, memberId, coachId))
    }

    /**
     * Swaps the arguments the same way as connectWithCoach; only the status of the answer is
     * checked.
     */
    suspend fun leaveCoach(memberId: Long, clubId: Long, coachId: Long) {
        CoachApiResult.check(coachApiClient.clubMemberCoachesApi.leave(clubId, memberId, coachId))
    }
}
