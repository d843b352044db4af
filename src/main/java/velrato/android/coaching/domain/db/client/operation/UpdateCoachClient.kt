/*
 * A transaction that rewrites every mapped column of one client row, the one whose _id equals
 * localMemberId.
 */
package velrato.android.coaching.domain.db.client.operation

import velrato.android.coaching.domain.db.client.CoachClientTable
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Writes the client over its row, found by local member id; gives the count of rows changed.
 */
class UpdateCoachClient(private val client: CoachClient, private val mapper: CoachClientMapper) : AsyncDatabaseTransaction() {

    /**
     * A localMemberId with no row matches nothing, so the result is 0 and nothing is written.
     */
    override fun executeTransaction(): Int = database.update(
        CoachClientTable.TABLE_NAME,
        mapper.toContentValues(client),
        equalsClause("_id", client.localMemberId),
        selectionArgs(client.localMemberId)
    )
}
