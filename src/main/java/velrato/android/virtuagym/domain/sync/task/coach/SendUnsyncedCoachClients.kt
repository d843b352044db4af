/*
 * Finds stored clients with no member id, meaning clients the server hasn't registered yet, and
 * adds each one through AddCoachClientRemoteInteractor. Each request blocks until it finishes. A
 * failure propagates out of the loop, so the clients after it are not sent in this run.
 */
package velrato.android.virtuagym.domain.sync.task.coach

import velrato.android.coaching.domain.api.client.requester.CoachClientRequester
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.presentation.screen.coach.client.add.model.AddCoachClientRemoteInteractor
import javax.inject.Inject

/**
 * Sends the clients added on this device that the server doesn't have yet (without a member id)
 * as new members of the coach's club.
 */
class SendUnsyncedCoachClients @Inject constructor() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var coachClientRequester: CoachClientRequester

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var addCoachClientRemoteInteractor: AddCoachClientRemoteInteractor

    /** Gives the count sent; the first refused client stops the sync with its error. */
    fun send(): Int {
        val builder = SqlQueryBuilder()
        builder.asQuery()
        builder.from("coach_client")
        builder.where("member_id")
        builder.isNull()
        // The query result is read blocking, so send runs on the calling thread.
        val clients = coachClientRepository.queryCoachClients(builder.build()).toBlocking().value()
        clients.forEach {
            // A client added on this device names no club yet: it joins the coach's.
            if (it.clubId == 0L) it.clubId = userDetails.clubId
            addCoachClientRemoteInteractor.addClient(it).toBlocking().value()
        }
        // The count is the number of rows found; when the loop throws, nothing is returned.
        return clients.size
    }
}
