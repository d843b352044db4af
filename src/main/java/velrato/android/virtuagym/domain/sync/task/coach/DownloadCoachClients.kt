/*
 * Fetches every page of the coach's clients and writes each one into the local table.
 */
package velrato.android.virtuagym.domain.sync.task.coach

import velrato.android.coaching.domain.api.client.requester.CoachClientRequester
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * Downloads the coach's clients and stores each over its stored copy (found by user id), unless
 * that copy holds an unsent change.
 */
class DownloadCoachClients @Inject constructor() {

    @Inject
    lateinit var coachClientRequester: CoachClientRequester

    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var userDetails: UserDetails

    /** Gives the count stored. */
    suspend fun download(): Int {
        // Skipped dirty clients aren't counted: one new, one stored clean and one stored dirty
        // client give 2.
        var count = 0
        coachClientRequester.getAllByPagination(userDetails.userId.toLong(), INCLUDE_ALL_FIELDS).forEach { client ->
            val stored = client.userId?.let { coachClientRepository.findByLocalUserId(it) }
            if (stored == null) {
                coachClientDataMapper.insert(client).toBlocking().value()
                count++
            } else if (!stored.dirty) {
                // The local member id is carried over so the update hits the stored row instead of
                // making a new one.
                client.localMemberId = stored.localMemberId
                coachClientDataMapper.update(client).toBlocking().value()
                count++
            }
        }
        return count
    }

    companion object {
        /** The include_fields value that asks for the clients' full records. */
        const val INCLUDE_ALL_FIELDS = 1
    }
}
