/*
 * A transaction that stores a CoachClient and writes the row id back onto the same object, so a
 * later UpdateCoachClient finds that row.
 */
package velrato.android.coaching.domain.db.client.operation

import android.database.sqlite.SQLiteDatabase
import velrato.android.coaching.domain.db.client.CoachClientTable
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Stores the client as a new row (over the row of its local member id, when it has one); the client takes the row's id as its local member id, which is
 * also the result.
 */
class InsertCoachClient(private val client: CoachClient, private val mapper: CoachClientMapper) : AsyncDatabaseTransaction() {

    override fun executeTransaction(): Int {
        // With CONFLICT_REPLACE, a row that clashes on a unique or primary key is deleted before
        // the insert, so the insert doesn't fail on the clash.
        val localId = database.insertWithOnConflict(CoachClientTable.TABLE_NAME, null, mapper.toContentValues(client), SQLiteDatabase.CONFLICT_REPLACE)
        client.localMemberId = localId
        // toInt keeps the low 32 bits, while the client keeps the full Long.
        return localId.toInt()
    }
}
