/*
 * Turns a plan instance into a reactive chain that schedules planned activities for the days of a
 * plan definition. It first orders the selected weekdays starting from the locale's first day of
 * the week. It then builds a query for the plan's unassigned, non-deleted activity days and maps
 * the rows. Each mapped result is flat-mapped through CreatePlannedActivitiesForDaysFunc, together
 * with the time range, weekdays and user weight held by this mapper.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import com.google.android.gms.internal.mlkit_vision_common.a_2
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activity.QueryResultMapper
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.user.UserWeight
import rx.functions.Func1
import java.util.Calendar

class PlanInstanceScheduleMapper(
        private val scheduleWorkout:ScheduleWorkout, private val planDefinition:PlanDefinition,
        private val startTimestamp: Timestamp, private val endTimestamp: Timestamp,
        private val selectedWeekdays: Set<Int>, private val usersWeight: UserWeight,
) : Func1<PlanInstance, Any> {
    override fun call(planInstance: PlanInstance): Any {
        val sortedDaysOfWeek = ArrayList<Int>(7)
        val dayOfWeek = Calendar.getInstance().firstDayOfWeek
        for (i in 0..6) {
            // Maps position i to a Calendar weekday in 1..7, rotated to begin at the locale's
            // first day. With firstDayOfWeek MONDAY (2), i=0 gives (0+1)%7+1=2 and i=6 gives
            // (6+1)%7+1=1, which is Sunday. A selection of {1, 4} therefore yields [4, 1].
            val weekdayIndex = (i + (dayOfWeek - 1)) % 7 + 1
            if (selectedWeekdays.contains(weekdayIndex)) {
                sortedDaysOfWeek.add(weekdayIndex)
            }
        }

        // Fails early when the repository has not been injected
        scheduleWorkout.planDefinitionRepository
        // Throws NullPointerException when the plan definition has no local id.
        val planDefinitionId = planDefinition.localId!!
        // Selects each distinct day of the plan's activities that belong to no plan instance and
        // are not deleted, in day order.
        val builder = SqlQueryBuilder()
        val dayColumn = ActivityTable.dayId
        builder.select("DISTINCT $dayColumn")
        builder.from("actinst")
        builder.where(ActivityTable.planDefinitionLocalId)
        builder.isEqualTo(planDefinitionId)
        builder.and(ActivityTable.planinstLocalId)
        builder.isNull()
        a_2.z(builder, ActivityTable.deleted, 0)
        builder.orderBy(dayColumn)

        // The declared type is Any, so callers must cast the returned chain themselves.
        return a_2.u(builder.build())
                .map(QueryResultMapper.MAPPER_6)
                .flatMap(CreatePlannedActivitiesForDaysFunc(scheduleWorkout,
                        planDefinition, startTimestamp, endTimestamp, planInstance, sortedDaysOfWeek, usersWeight
                ))
    }
}
