/*
 * The habit model shared by the database, the API and the screens. Being Serializable, it can
 * travel as an Intent extra to the settings screen.
 */
package velrato.android.features.habits.domain.model.habit

import velrato.android.common.data.unit.Timestamp
import java.io.Serializable
import java.util.Calendar

/**
 * A user's habit: a daily goal of its type on the chosen days from startDate. A change is stored as
 * a new habit of the same type and start date, so the newest one holds. The reported-until times
 * keep a reached day or week goal from being reported twice.
 */
class Habit(
    val localId: Long?,
    val cloudId: Long?,
    val userId: Long,
    val type: HabitType,
    val goal: Float,
    val days: Set<Day>,
    val startDate: Timestamp,
    var dayGoalReportedUntil: Timestamp,
    var weekGoalReportedUntil: Timestamp,
    var isDirty: Boolean = false,
    var isDeleted: Boolean = false
) : Serializable {

    /** A day of the week; dayIndex is its java.util.Calendar day of the week. */
    enum class Day(val dayIndex: Int) {
        /**
         * Calendar counts Sunday as 1 and Monday as 2, so MONDAY stores 2 and sorting by index
         * puts SUNDAY first.
         */
        MONDAY(Calendar.MONDAY),
        TUESDAY(Calendar.TUESDAY),
        WEDNESDAY(Calendar.WEDNESDAY),
        THURSDAY(Calendar.THURSDAY),
        FRIDAY(Calendar.FRIDAY),
        SATURDAY(Calendar.SATURDAY),
        SUNDAY(Calendar.SUNDAY)
    }
}
