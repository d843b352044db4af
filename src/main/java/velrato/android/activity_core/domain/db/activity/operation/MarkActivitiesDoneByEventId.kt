/*
 * Runs one update per event id through the base list transaction. Each update flags the matching
 * activities done and dirty and stamps modified with the current time in seconds; the item's
 * result is its count of changed rows.
 */
package velrato.android.activity_core.domain.db.activity.operation

import android.content.ContentValues
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.unit.Timestamp

/**
 * Marks the user's activities of the given booked classes (schedule event ids) done, in one
 * transaction; they are sent on the next sync.
 */
class MarkActivitiesDoneByEventId(eventIds: List<String>) : AsyncDatabaseListTransaction<String>(eventIds) {

    override fun executeForItem(item: String): Int {
        val values = ContentValues().apply {
            put(ActivityTable.done, 1)
            put(ActivityTable.dirty, 1)
            put(ActivityTable.modified, Timestamp.now().seconds)
        }
        // Because the selection requires done = 0, rows already done are left alone: their
        // modified time stays, and a repeat call changes 0 rows.
        return database.update("actinst", values, "${ActivityTable.eventId} = ? AND ${ActivityTable.done} = 0", arrayOf(item))
    }
}
