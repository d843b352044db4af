/*
 * Finds which habit of a type applies on a given day by reading the habit table directly for the
 * signed-in user. A changed habit is stored as a new row, so the highest local id that had started
 * in time wins.
 */
package velrato.android.features.habits.domain.db.habit

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.injection.CommonInjector
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitMapper
import velrato.android.features.habits.domain.model.habit.HabitType
import javax.inject.Inject

class HabitRepository @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    private val habitMapper = HabitMapper()

    /**
     * The signed-in user's habit of this type that holds on the day: the newest one, not deleted,
     * that started by the end of the day; null before the first one started.
     */
    fun getHabitForDay(day: Timestamp, type: HabitType): Habit? {
        // This is the last millisecond of the day, 23:59:59 plus 999 ms, so a habit starting at
        // 23:59:59.500 still counts.
        val endOfDay = day.withTime(23, 59, 59).getMillis() + 999
        CommonInjector.getApplicationComponent().getDatabase().query(
            HabitTable.TABLE_NAME, null, "user_id = ? AND type = ? AND deleted = 0 AND start_date <= ?",
            arrayOf(userDetails.userId.toString(), type.technicalValue, endOfDay.toString()), null, null, "_id DESC", "1"
        ).use { cursor ->
            return if (cursor.moveToFirst()) habitMapper.fromCursor(cursor) else null
        }
    }
}
