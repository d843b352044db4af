/*
 * Offers two ways to delete a plan instance, both keyed by the local id in the pair's first value.
 * deleteFromAllDays flags the instance and all its actinst rows deleted. deleteFromDay flags only
 * the activities from a day on and pulls end_date back. Both set dirty on every row they touch and
 * run on the IO dispatcher.
 */
package velrato.android.activity_core.domain.db.planinstance

import androidx.core.util.Pair
import android.content.ContentValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Deletes a scheduled workout (plan instance, by local and remote id): all of it, or its days from a
 * given day on. What is deleted is marked dirty so the next sync sends it.
 */
class DeletePlanInstanceInteractor @Inject constructor() {

    private val database get() = CommonInjector.getApplicationComponent().getDatabase()

    suspend fun deleteFromAllDays(planInstanceIds: Pair<Long, Long>) = withContext(Dispatchers.IO) {
        // A null day selects every activity of the instance.
        markActivitiesDeleted(planInstanceIds, null)
        val values = ContentValues().apply {
            put("deleted", 1)
            put("dirty", 1)
        }
        database.update(PlanInstanceTable.TABLE_NAME, values, "_id = ?", arrayOf(planInstanceIds.first.toString()))
    }

    /** The plan instance then ends the day before [fromDay]. */
    suspend fun deleteFromDay(planInstanceIds: Pair<Long, Long>, fromDay: Timestamp) = withContext(Dispatchers.IO) {
        markActivitiesDeleted(planInstanceIds, fromDay.withTime(0, 0, 0))
        // Ends one millisecond before that midnight. A fromDay at 15:30 on some day gives a cut at
        // that day's 00:00, and an end_date of 23:59:59.999 on the day before.
        val lastDay = Timestamp.fromMillis(fromDay.withTime(0, 0, 0).millis - 1)
        val values = ContentValues().apply {
            put("end_date", lastDay.millis)
            put("dirty", 1)
        }
        database.update(PlanInstanceTable.TABLE_NAME, values, "_id = ?", arrayOf(planInstanceIds.first.toString()))
    }

    private fun markActivitiesDeleted(planInstanceIds: Pair<Long, Long>, fromDay: Timestamp?) {
        val values = ContentValues().apply {
            put(ActivityTable.deleted, 1)
            put(ActivityTable.dirty, 1)
        }
        var selection = "${ActivityTable.planinstLocalId} = ?"
        val args = arrayListOf(planInstanceIds.first.toString())
        if (fromDay != null) {
            selection += " AND ${ActivityTable.timestamp} >= ?"
            // The actinst timestamp is compared in seconds, while end_date is stored in
            // milliseconds.
            args.add(fromDay.seconds.toString())
        }
        database.update("actinst", values, selection, args.toTypedArray())
    }
}
