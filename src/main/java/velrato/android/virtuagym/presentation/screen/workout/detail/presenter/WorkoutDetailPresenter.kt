/*
 * Loads one workout through WorkoutDetailRetrieveInteractor and pushes its title, edit state and
 * rows to the View. The loaded PlanDefinition is kept for the actions that follow, which return
 * early until loadData has delivered a workout. Copying runs as one chain: the plan row is
 * inserted first, then its activities are copied against the new local id. Every request is kept
 * in subscriptions. view comes from the base presenter and must be a WorkoutDetailPresenter.View.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.presenter

import rx.Single
import rx.subscriptions.CompositeSubscription
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionCallFunction
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinitionMapper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.workout.detail.model.CopyPlanAndActivitiesAndInsertFunc
import velrato.android.ui.activity.presentation.screen.workout.detail.model.CopyWorkout
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.ui.activity.presentation.screen.workout.detail.model.ScheduleWorkout
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailRetrieveInteractor
import velrato.android.ui.activity.presentation.screen.workout.detail.presenter.WorkoutDetailBasePresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import java.util.UUID
import javax.inject.Inject

/**
 * The workout detail: its header, days and activities. The workout can be scheduled on the
 * selected date, edited (the user's own) or copied to an own workout that then opens in the editor.
 */
class WorkoutDetailPresenter @Inject constructor() : WorkoutDetailBasePresenter() {

    interface View : WorkoutDetailBasePresenter.View {
        fun setTitle(title: String)
        fun setItems(items: List<ListItem>)
        fun setEditable(isEditable: Boolean)
        fun showNotFound()
    }

    @Inject lateinit var retrieveInteractor: WorkoutDetailRetrieveInteractor
    @Inject lateinit var scheduleWorkout: ScheduleWorkout
    @Inject lateinit var copyWorkout: CopyWorkout
    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var planDefinitionMapper: PlanDefinitionMapper
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var navigator: Navigator

    val subscriptions = CompositeSubscription()

    /**
     * Null until loadData succeeds. The actions below read it and do nothing while it is null.
     */
    var planDefinition: PlanDefinition? = null

    /**
     * Casts the base presenter's view; a view of any other type throws ClassCastException on first
     * use.
     */
    private val detailView get() = view as View

    fun loadData(planDefinitionLocalId: Long) {
        subscriptions.add(retrieveInteractor.retrieveWorkoutDetail(planDefinitionLocalId).subscribe({ result ->
            if (result == null) {
                detailView.showNotFound()
            } else {
                planDefinition = result.planDefinition
                detailView.setTitle(result.name)
                // This is the same test editWorkout uses: custom or own workouts are edited in
                // place, and all others are copied first.
                detailView.setEditable(result.planDefinition.isCustom || result.planDefinition.isMine)
                detailView.setItems(result.items)
            }
        }, OnErrorLogException()))
    }

    /** Plans the workout for the user from the selected date on, then shows that day in the diary. */
    fun scheduleWorkout() {
        val definition = planDefinition ?: return
        // A single entry for the signed-in user. The weight value is null when the user has no
        // weight stored.
        val userWeights = listOf(UserWeight(userDetails.getUserId().toLong(), userDetails.getWeight()?.value, userDetails.getWeightUnit()))
        subscriptions.add(Single.just(definition)
            .flatMap { PlanDefinitionCallFunction(userWeights, this, 15).call(it) as Single<*> }
            .applySchedulers()
            .subscribe({
                // Opens the diary at the view's selected date, then closes this screen. On error,
                // the failure is only logged and the screen stays open.
                navigator.openDiaryForDay(view.getSelectedDate())
                navigator.finish()
            }, OnErrorLogException()))
    }

    /** The user's own workout opens in the editor; any other is copied to an own one first. */
    fun editWorkout() {
        val definition = planDefinition ?: return
        if (definition.isCustom || definition.isMine) {
            // localId must be set here, or the !! throws.
            navigator.openWorkoutEditorWithDefaults(definition.localId!!, view.getSelectedDate())
        } else {
            copyWorkout(definition)
        }
    }

    private fun copyWorkout(definition: PlanDefinition) {
        val copy = CopyWorkout.CopyPlanAndActivitiesAndInsert()
        // insertCopy runs inside fromCallable, so an insert failure becomes the chain's error and
        // goes to OnErrorLogException, and no activities are copied. copyActivities runs later,
        // inside flatMap, on the plan handed on by the previous step. It writes that plan's
        // localId into every activity, so the insert must finish first.
        subscriptions.add(Single.fromCallable { insertCopy(definition) }
            .map(CopyPlanAndActivitiesAndInsertFunc(copy, 1))
            .flatMap { copied ->
                @Suppress("UNCHECKED_CAST")
                MultiplexedCallback(copyWorkout, 0).call_2(copyActivities(definition, copied!!)) as Single<Int>
            }
            .map(CopyPlanAndActivitiesAndInsertFunc(copy, 0))
            .applySchedulers()
            .subscribe(MultiplexedCallback(this, 6), OnErrorLogException()))
    }

    /** Stores an own, unsynced copy of the workout; the copy gets its new local id. */
    private fun insertCopy(definition: PlanDefinition): PlanDefinition {
        // now is passed twice to the constructor, so both of those values are the same instant.
        val now = Timestamp.now().getMillis()
        val copy = PlanDefinition(null, null, null, definition.name, definition.thumbnail, true, false, true, now, now, null, true, false)
        copy.description = definition.description
        copy.goal = definition.goal
        copy.difficulty = definition.difficulty
        copy.privacy = definition.privacy
        copy.image = definition.image
        copy.dayNames = definition.dayNames
        copy.duration = definition.duration
        copy.durationSeconds = definition.durationSeconds
        copy.equipment = definition.equipment
        // The copy belongs to the signed-in user, whoever owned the original.
        copy.ownerId = userDetails.getUserId()
        val database = CommonInjector.getApplicationComponent().getDatabase()
        // The new row id becomes the copy's localId, which copyActivities then writes into each
        // copied activity.
        copy.localId = database.insertOrThrow(PlanDefinitionTable.TABLE_NAME, null, planDefinitionMapper.toDatabaseValues(copy))
        return copy
    }

    /** The workout's template activities, as new unsynced ones of the copy. */
    private fun copyActivities(definition: PlanDefinition, copy: PlanDefinition): List<Activity> =
        activityRepository.getPlanActivities(definition.localId!!).map {
            Activity(
                null, null, it.definitionId, userDetails.getUserId(), it.order, it.restAfterExercise,
                it.duration, false, 0, it.speed, it.distance, it.coachNote,
                null, it.steps, copy.localId, null, it.dayId,
                null, Timestamp.now(), it.sets, it.setType, null, null, null, null, false,
                UUID.randomUUID().toString(), null, null, true, it.linkedToNextInOrder, null, null
            )
        }
}
