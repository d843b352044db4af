package velrato.android.virtuagym.domain.sync.task.coach

import velrato.android.coaching.domain.api.client.requester.CoachClientRequester
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.presentation.screen.coach.client.add.model.AddCoachClientRemoteInteractor
import javax.inject.Inject

/**
 * Sends the clients added on this device that the server doesn't have yet (local, without a
 * member id) as new club members of the coach.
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
        builder.where("local")
        builder.isEqualTo(1)
        builder.and("member_id")
        builder.isNull()
        val clients = coachClientRepository.queryCoachClients(builder.build()).toBlocking().value()
        clients.forEach { addCoachClientRemoteInteractor.addClient(it).toBlocking().value() }
        return clients.size
    }
}
