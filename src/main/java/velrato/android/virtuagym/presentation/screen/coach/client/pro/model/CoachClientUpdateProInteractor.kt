/*
 * Changes a client's pro fields in local storage and pushes the client to the server. The update
 * methods change the passed object, mark it dirty and store it. syncCoachClient sends the client
 * as JSON, and only after the server accepts it clears dirty and stores the client again. Call an
 * update before syncing so that the stored and sent values agree.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.pro.model

import rx.Single
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester
import javax.inject.Inject

/**
 * Changes a client's pro membership: the status and the dates are stored on the client (marked
 * dirty), then the client is sent to the server and stored clean again.
 */
class CoachClientUpdateProInteractor @Inject constructor() {

    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    @Inject
    lateinit var clubMemberRequester: ClubMemberRequester

    @Inject
    lateinit var coachClientMapper: CoachClientMapper

    fun updateProStatus(client: CoachClient, isPro: Boolean): Single<Int> {
        client.isPro = isPro
        // Like updateProDates, this changes the caller's object itself before storing it.
        client.dirty = true
        return coachClientDataMapper.update(client)
    }

    /** A null end leaves the pro period open. */
    fun updateProDates(client: CoachClient, start: Timestamp, end: Timestamp?): Single<Int> {
        client.proStart = start
        client.proEnd = end
        client.dirty = true
        return coachClientDataMapper.update(client)
    }

    /** Fails when the client is not on the server yet or the server refuses it. */
    fun syncCoachClient(client: CoachClient): Single<Boolean> {
        // A client without a remote member id fails at once, and no request is made.
        val memberId = client.memberId ?: return Single.error(IllegalStateException("No remote member id"))
        // A success always ends in true; a refused request or a failed local write arrives as an
        // error, never as false.
        return clubMemberRequester.updateMember(client.clubId, memberId, coachClientMapper.toJson(client))
            .flatMap {
                // dirty is cleared only after the server has accepted the client, so a failed
                // request leaves the stored client dirty.
                client.dirty = false
                coachClientDataMapper.update(client)
            }
            .map { true }
    }
}
