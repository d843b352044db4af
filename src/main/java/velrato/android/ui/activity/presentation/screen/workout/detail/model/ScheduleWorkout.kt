/*
 * Chains two steps into one Single: ScheduleWorkoutFunc makes the plan instance, and its result
 * goes to PlanInstanceScheduleMapper. Both steps receive this object itself, so the injected
 * fields must be set before schedule runs.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.user.UserWeight
import javax.inject.Inject

/**
 * Schedules a workout for a user: inserts a plan instance of the plan definition from startDate
 * to endDate, then plans the workout's days, in rotation, on the selected weekdays (Calendar
 * numbering) of that span.
 */
class ScheduleWorkout @Inject constructor() {

    @Inject
    lateinit var activityFactory: ActivityFactory

    @Inject
    lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    @Inject
    lateinit var planDefinitionRepository: PlanDefinitionRepository

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    fun schedule(
        planDefinition: PlanDefinition,
        startDate: Timestamp,
        endDate: Timestamp,
        selectedWeekdays: Set<Int>,
        userWeight: UserWeight,
    ): Single<Any?> {
        // The result is cast to Single, with its type argument unchecked; a mismatch there would
        // surface only when the emitted value is used.
        @Suppress("UNCHECKED_CAST")
        val insertPlanInstance = ScheduleWorkoutFunc(this, planDefinition, startDate, endDate, userWeight, 0).call(null) as Single<Any?>
        // The second step is built only after the insert emits, and the emitted value is cast to
        // PlanInstance. An error from the insert skips scheduling and goes to the subscriber.
        return insertPlanInstance.flatMap { planInstance ->
                @Suppress("UNCHECKED_CAST")
                PlanInstanceScheduleMapper(this, planDefinition, startDate, endDate, selectedWeekdays, userWeight)
                    .call(planInstance as PlanInstance) as Single<Any?>
            }
    }
}
