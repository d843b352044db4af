/*
 * Disconnects the stored selected client: it finds the client, asks the server to end the member's
 * link with the coach, then saves the client with coachId 0. The server call comes first, so a
 * failure there leaves the stored client untouched.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import javax.inject.Inject

/**
 * Ends the coaching of the selected client: the server disconnects the client's member from its
 * coach, then the stored client keeps no coach.
 */
class CoachClientDisconnectInteractor @Inject constructor() {

    @Inject lateinit var coachClientRepository: CoachClientRepository
    @Inject lateinit var clubMemberCoachesRequester: ClubMemberCoachesRequester
    @Inject lateinit var coachClientDataMapper: CoachClientDataMapper

    /** Throws when no client is selected, the client is not on the server yet, or the server refuses. */
    suspend fun disconnect() {
        val client = coachClientRepository.findSelectedAsync() ?: throw IllegalStateException("No coach client selected")
        val memberId = client.memberId ?: throw IllegalStateException("The client is not on the server yet")
        clubMemberCoachesRequester.leaveCoach(memberId, client.clubId, client.coachId.toLong())
        // 0 is the stored value meaning no coach.
        client.coachId = 0
        // update returns an Rx Single and toBlocking waits for it, so the call runs on the IO
        // dispatcher to keep the caller's thread free.
        withContext(Dispatchers.IO) { coachClientDataMapper.update(client).toBlocking().value() }
    }
}
