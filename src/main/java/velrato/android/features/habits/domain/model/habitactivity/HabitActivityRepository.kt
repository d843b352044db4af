/*
 * Queries the activity table joined to its definitions to collect the user's activities in a time
 * range, each mapped with its habit type.
 */
package velrato.android.features.habits.domain.model.habitactivity

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * The signed-in user's done activities that count toward the habits.
 */
class HabitActivityRepository @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var habitActivityMapper: HabitActivityMapper

    /**
     * The done (with the planned ones too if asked), not deleted activities from start up to (not
     * including) end.
     */
    fun getHabitActivities(start: Timestamp, end: Timestamp, withPlanned: Boolean = false): List<HabitActivity> {
        // The LEFT JOIN keeps an activity that has no definition, and a live activity may have
        // deleted as NULL or 0. Times are compared in seconds, with start included and end
        // excluded: Monday 00:00 to the next Monday 00:00 is exactly one week.
        CommonInjector.getApplicationComponent().getDatabase().rawQuery(
            "SELECT a.*, d.activitytype FROM actinst a LEFT JOIN activitydef d ON d.actdefid = a.${ActivityTable.activityDefinitionId}" +
                " WHERE a.${ActivityTable.userId} = ?" + (if (withPlanned) "" else " AND a.${ActivityTable.done} = 1") +
                " AND (a.${ActivityTable.deleted} IS NULL OR a.${ActivityTable.deleted} = 0)" +
                " AND a.${ActivityTable.timestamp} >= ? AND a.${ActivityTable.timestamp} < ?",
            arrayOf(userDetails.userId.toString(), start.seconds.toString(), end.seconds.toString())
        ).use { cursor ->
            val activities = ArrayList<HabitActivity>()
            while (cursor.moveToNext()) {
                activities.add(habitActivityMapper.fromCursor(cursor))
            }
            // Returning inside use still closes the cursor.
            return activities
        }
    }
}
