package velrato.android.ui.activity.presentation.screen.workout.detail.model

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.user.UserWeight
import rx.Single
import javax.inject.Inject

/**
 * Schedules a workout: inserts a plan instance of the plan definition for one user weight, then
 * plans the definition's days in rotation on the selected weekdays between the two dates.
 */
class ScheduleWorkout @Inject constructor() {

    @Inject lateinit var planDefinitionRepository: PlanDefinitionRepository

    @Inject lateinit var activityFactory: ActivityFactory

    @Inject lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    @Inject lateinit var activityDataMapper: ActivityDataMapper

    /** Emits what the planning of the inserted plan instance emits (the planned activities). */
    @Suppress("UNCHECKED_CAST")
    fun schedule(
        planDefinition: PlanDefinition,
        startDate: Timestamp,
        endDate: Timestamp,
        selectedWeekdays: Set<Int>,
        userWeight: UserWeight
    ): Single<Any> {
        val insertPlanInstance = ScheduleWorkoutFunc(this, planDefinition, startDate, endDate, userWeight, 0).call(null) as Single<PlanInstance>
        return insertPlanInstance.flatMap { planInstance ->
            PlanInstanceScheduleMapper(this, planDefinition, startDate, endDate, selectedWeekdays, userWeight).call(planInstance) as Single<Any>
        }
    }
}
