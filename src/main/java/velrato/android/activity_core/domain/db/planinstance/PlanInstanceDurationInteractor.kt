/*
 * Recomputes a plan instance's end_date from its activities. The latest actinst timestamp among
 * the instance's activities that are not deleted, taken in seconds, becomes the end of that day in
 * milliseconds. It runs on the IO dispatcher and reads the instance through the repository to
 * compare with its current end date.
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
 * Keeps a scheduled workout's (plan instance's) end date at its last day with activities, after
 * activities are added or removed. Without [force] the end date only moves later.
 */
class PlanInstanceDurationInteractor @Inject constructor() {

    @Inject
    lateinit var planInstanceRepository: PlanInstanceRepository

    suspend fun updateDuration(planInstanceIds: Pair<Long, Long>, force: Boolean) = withContext(Dispatchers.IO) {
        val database = CommonInjector.getApplicationComponent().getDatabase()
        // Nothing changes when the instance is not found or has no live activity left.
        val planInstance = planInstanceRepository.findByLocalId(planInstanceIds.first) ?: return@withContext
        val lastSeconds = database.rawQuery(
            "SELECT MAX(${ActivityTable.timestamp}) FROM actinst WHERE ${ActivityTable.planinstLocalId} = ?" +
                " AND (${ActivityTable.deleted} IS NULL OR ${ActivityTable.deleted} = 0)",
            arrayOf(planInstanceIds.first.toString())
        ).use { cursor -> if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null } ?: return@withContext
        val endDate = Timestamp.fromSeconds(lastSeconds).atEndOfDay()
        // With force the end date may also move earlier, such as after the last day's activities
        // are deleted; the write marks the row dirty for the next sync.
        if (force || endDate.isAfter(planInstance.endDate)) {
            val values = ContentValues().apply {
                put("end_date", endDate.millis)
                put("dirty", 1)
            }
            database.update(PlanInstanceTable.TABLE_NAME, values, "_id = ?", arrayOf(planInstanceIds.first.toString()))
        }
    }
}
