/*
 * Fills the schedule-workout screen from a stored plan definition and, once a plan is scheduled,
 * logs analytics and moves the view to its finished screen. loadData must run first, because it
 * stores the view that prepareScreenToFinish later reads through the presenter. Both methods
 * subscribe through applySchedulers and add their subscriptions to one shared
 * CompositeSubscription.
 */
package velrato.android.virtuagym.presentation.screen.workout.schedule.presenter

import com.google.android.gms.internal.mlkit_vision_common.a_2
import velrato.android.activity_core.domain.db.activity.QueryResultMapper
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnNext
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.ScheduleWorkout
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * All dependencies are field-injected, and reading any of them before injection throws
 * UninitializedPropertyAccessException.
 */
class ScheduleWorkoutPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var scheduleWorkout: ScheduleWorkout

    @Inject
    lateinit var planDefinitionRepository: PlanDefinitionRepository

    @Inject
    lateinit var planInstanceRepository: PlanInstanceRepository

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    interface ScheduleWorkoutView {
        /**
         * loadData reads this id once to choose which plan definition to show.
         */
        val planDefinitionId: Long

        fun setTitle(input: String)
        fun setDescription(input: String?)
        fun setDifficulty(difficulty: Difficulty)
        fun setNumberOfDays(numberOfDays: Int)
        fun setNumberOfWeeks(numberOfWeeks: Int)
        fun showProgress()
        fun hideProgress()
        fun showFinishedScreen(date: Timestamp, pair: Pair<Long, Long>)
        fun showUserWeightCount(size: Int)
    }

    @JvmField
    val subscriptions = CompositeSubscription()

    lateinit var view: ScheduleWorkoutView

    fun loadData(view: ScheduleWorkoutView) {
        this.view = view

        // If findById yields a null plan definition, the view is left unchanged.
        val subscription = planDefinitionRepository.findById(view.planDefinitionId).toObservable()
                .applySchedulers()
                .subscribeOnNext { planDefinition: PlanDefinition? ->
                    if (planDefinition != null) {
                        this.view.setTitle(planDefinition.name)
                        this.view.setDifficulty(planDefinition.difficulty)
                        this.view.setDescription(planDefinition.description)
                        this.view.setNumberOfDays(planDefinition.numberOfDays)
                        this.view.setNumberOfWeeks(planDefinition.numberOfWeeks)
                    }
                }

        subscriptions.add(subscription)
    }

    companion object {
        @JvmStatic
        fun prepareScreenToFinish(presenter: ScheduleWorkoutPresenter,
                                  userWeights: List<*>,
                                  startDate: Timestamp,
                                  pair: Pair<*, *>) {

            // These casts are unchecked. The first item of the pair must be a PlanDefinition or
            // null, and the second must be a non-null list of activity lists, or the cast fails at
            // runtime.
            val planDefinition = pair.first as PlanDefinition?
            val activities = pair.second as List<List<Activity>>

            if (planDefinition != null) {
                // track the added workout
                val parameters = AnalyticsParameterBuilder()
                parameters.add(AnalyticsParameterEvent.CONTENT_NAME, planDefinition.name)
                parameters.add(AnalyticsParameterEvent.CONTENT_ID, planDefinition.remoteId.toString())
                presenter.analyticsInteractor.logEvent(AnalyticsEvent.ACTION_ADD_WORKOUT, parameters)

                // only when the user has no weight set yet
                if (presenter.userDetails.isWeightTrackingEnabled() && presenter.userDetails.getWeight().value <= 0) {
                    // For example, with tracking on, a stored weight of 0 and three userWeights
                    // entries, this shows 3.
                    presenter.view.showUserWeightCount(userWeights.size)
                }

                // get the latest saved plan instance id from the database

                val sqlBuilder = SqlQueryBuilder()
                // This selects the single non-deleted plan_instance row with the largest _id that
                // is not null.
                sqlBuilder.select("_id, plan_inst_id")
                sqlBuilder.from("plan_instance")
                sqlBuilder.where("deleted")
                sqlBuilder.isEqualTo(0)
                sqlBuilder.and("_id")
                sqlBuilder.isNotNull()
                sqlBuilder.orderBy("_id DESC")
                sqlBuilder.limit(1)

                val select = sqlBuilder.build()
                // QueryResultMapper.MAPPER_7 maps the row into the Pair<Long, Long> that the
                // subscriber below receives.
                val planInstanceIdQuery = a_2.u(select).map(QueryResultMapper.MAPPER_7).toObservable()

                val subscription = planInstanceIdQuery.applySchedulers().subscribeOnNext { planInstanceIdPair: Pair<Long, Long> ->
                    presenter.view.showProgress()
                    // The date comes from the first activity of the first non-empty day list. For
                    // example, [[], [a at Tuesday]] gives Tuesday. With no activities, or a null
                    // timestamp, startDate is used.
                    val planActivity = activities.flatten().firstOrNull()
                    val date = planActivity?.timestamp ?: startDate
                    presenter.view.showFinishedScreen(date, planInstanceIdPair)
                }

                // This runs only when a plan definition is present; with a null one, nothing is
                // logged, queried or shown.
                presenter.subscriptions.add(subscription)
            }
        }
    }
}
