/*
 * Finds clients that are dirty, not local and have a member id, and sends each one as a club
 * member update. A client is marked clean only after its update succeeds.
 */
package velrato.android.virtuagym.domain.sync.task.coach

import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester
import javax.inject.Inject

/**
 * Sends the clients changed on this device that the server already has (dirty, with a member id),
 * and marks each clean once the server took it.
 */
class SendUpdatedCoachClients @Inject constructor() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var clubMemberRequester: ClubMemberRequester

    @Inject
    lateinit var coachClientMapper: CoachClientMapper

    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    /** Gives the count sent; the first refused client stops the sync with its error. */
    fun send(): Int {
        val builder = SqlQueryBuilder()
        builder.asQuery()
        builder.from("coach_client")
        builder.where("dirty")
        builder.isEqualTo(1)
        builder.and("local")
        builder.isEqualTo(0)
        builder.and("member_id")
        builder.isNotNull()
        val clients = coachClientRepository.queryCoachClients(builder.build()).toBlocking().value()
        clients.forEach { client ->
            clubMemberRequester.updateMember(client.clubId, client.memberId!!, coachClientMapper.toJson(client)).toBlocking().value()
            // Marked clean only after the server accepted the update. If the update throws, the
            // client stays dirty, is sent again on the next run and is not overwritten by
            // DownloadCoachClients.
            client.dirty = false
            coachClientDataMapper.update(client).toBlocking().value()
        }
        return clients.size
    }
}
