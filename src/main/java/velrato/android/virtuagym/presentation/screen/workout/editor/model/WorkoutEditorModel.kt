package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionEquipmentRepository
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.rxjava.GetOne
import velrato.android.common.extensions.handleErrors
import velrato.android.common.extensions.RxJavaExtensionsUtils
import javax.inject.Inject
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Loads and saves data that the workout editor uses.
 */
class WorkoutEditorModel @Inject constructor() {
    @Inject lateinit var planRepository: PlanDefinitionRepository
    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var activityDataMapper: ActivityDataMapper
    @Inject lateinit var planDefinitionDataMapper: PlanDefinitionDataMapper
    @Inject lateinit var planDefinitionEquipmentRepository: PlanDefinitionEquipmentRepository
    @Inject lateinit var activityDurationCalculator: ActivityDurationCalculator

    var plan: PlanDefinition? = null

    /** Stores the activities added to the workout; emits how many were stored. */
    fun addActivities(activities: List<Activity>): Single<Int> = activityDataMapper.insert(activities)

    /**
     * Marks the activities of the given items as deleted.
     */
    fun deleteActivities(activities: List<WorkoutEditorActivityItem>): Single<List<Int>> {
        val delete = ArrayList<Single<Int>>()
        activities.forEach { activity ->
            delete.add(
                activityRepository.findById(activity.activityId)
                    .flatMap(MarkActivityDeleted()),
            )
        }
        return RxJavaExtensionsUtils.combineSingles(delete)
    }

    inner class MarkActivityDeleted : Func1<Activity?, Single<Int>> {
        /**
         * Assumes the lookup always finds the activity; null throws here.
         */
        override fun call(activity: Activity?): Single<Int> = activityDataMapper.markDeleted(activity!!)
    }

    /**
     * Loads a plan definition by its local id.
     */
    fun loadPlanDefinition(planId: Long): Single<PlanDefinition> {
        val query = SqlQueryBuilder()
        // Matches on the local row id, not a remote id.
        query.select("*"); query.from("plan")
        query.where("_id")
        query.isEqualTo(planId)
        return planRepository.find(query.build())
            .map(GetOne())
            .map { plan1 ->
                if (this.plan == null) {
                    this.plan = plan1
                }
                plan1
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .handleErrors()
    }
}
