/*
 * Serves as an Rx step whose constructor arguments are read as different types depending on mode.
 * Mode 0 builds a new plan instance for one user, inserts it and emits that instance. Any other
 * mode takes a plan definition arriving in the stream and schedules it once per user weight,
 * combining the results. When no definition arrives, it logs the missing id and emits a pair of
 * null and an empty list instead of failing. Arguments that do not match the mode end in a
 * ClassCastException at the first cast.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import velrato.android.activity_core.domain.db.planinstance.operation.InsertPlanInstances
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.workout.schedule.presenter.ScheduleWorkoutPresenter
import functions.PlanDefinitionPassThrough
import rx.Single
import rx.functions.Func1

class ScheduleWorkoutFunc(private val scheduleWorkoutOrUserWeights: Any,
                          private val planDefinitionOrPresenter: Any,
                          private val startDate: Timestamp,
                          private val endDate: Timestamp,
                          private val userWeightOrSelectedDays: Any,
                          private val mode: Int):
    Func1<Any?, Single<*>> {

    override fun call(value: Any?): Single<*> {
        return when (mode) {
            // Inserts a plan instance of the plan definition for the user weight
            0 -> {
                val scheduleWorkout = scheduleWorkoutOrUserWeights as ScheduleWorkout
                val planDefinition = planDefinitionOrPresenter as PlanDefinition
                val userWeight = userWeightOrSelectedDays as UserWeight
                // Creates a new instance with no local or remote id, spanning startDate to
                // endDate, for the user whose weight is given; it waits to be synced.
                val planInstance = PlanInstance(
                    localId = null,
                    remoteId = null,
                    userId = userWeight.userId.toInt(),
                    remotePlanDefinitionId = planDefinition.remoteId,
                    localPlanDefinitionId = planDefinition.localId,
                    startDate = startDate,
                    endDate = endDate,
                    dirty = true,
                    deleted = false,
                )
                // Fails when the mapper was not injected
                scheduleWorkout.planInstanceDataMapper
                // The insert's own result is dropped, and the stream emits the planInstance object
                // built above.
                InsertPlanInstances(listOf(planInstance)).execute().map { planInstance }
            }
            // Schedules the found plan definition for every user weight
            else -> {
                @Suppress("UNCHECKED_CAST")
                val userWeights = scheduleWorkoutOrUserWeights as List<UserWeight>
                val presenter = planDefinitionOrPresenter as ScheduleWorkoutPresenter
                @Suppress("UNCHECKED_CAST")
                val selectedDays = userWeightOrSelectedDays as Set<Int>
                // The cast is to a nullable type, so a null value lands in the else branch below
                // rather than throwing.
                val definition = value as PlanDefinition?
                if (definition != null) {
                    // Makes one schedule call per user weight, all with the same definition, dates
                    // and selected weekdays.
                    val singles = userWeights.map { weight ->
                        presenter.scheduleWorkout.schedule(definition, startDate, endDate, selectedDays, weight)
                    }
                    RxJavaExtensionsUtils.combineSingles(singles).map(PlanDefinitionPassThrough(definition, 2))
                } else {
                    Logger.error("Plan definition not found to schedule : " + presenter.view.planDefinitionId)
                    // The emitted pair carries the null definition, so downstream code has to
                    // accept a null first value.
                    Single.just(Pair(definition, emptyList<Any>()))
                }
            }
        }
    }
}
