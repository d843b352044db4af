/*
 * Connects the discover workouts card to its data. load asks the interactor for up to five
 * workouts and tells the view to show them or hide itself, and the click handlers route to the
 * navigator. Loads are held in one CompositeSubscription, which refresh and onPause clear so a
 * pending result is dropped. The view must be set before load, which otherwise does nothing.
 */
package velrato.android.virtuagym.presentation.widget.discoverworkouts.presenter

import androidx.lifecycle.Lifecycle
import rx.subscriptions.CompositeSubscription
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryModel
import velrato.android.virtuagym.presentation.widget.discoverworkouts.model.DiscoverWorkoutsInteractor
import javax.inject.Inject

/**
 * Drives the discover workouts card: loads the workouts the user has not scheduled yet, opens one
 * on a tap and the workout overview on "show all". Members who only see their workout history get
 * no card.
 */
class WorkoutsCardPresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun showWorkouts(items: List<ListItem>)
        fun showContent()
        fun showEmpty()
    }

    @Inject lateinit var lifecycle: Lifecycle
    @Inject lateinit var discoverWorkoutsInteractor: DiscoverWorkoutsInteractor
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var userDetails: UserDetails
    @Inject internal lateinit var workoutHistoryModel: WorkoutHistoryModel
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    var view: View? = null

    /**
     * Affects only analytics: when true, "show all" also logs an explore click event.
     */
    var isInExploreMode = false

    val subscriptions = CompositeSubscription()

    fun load() {
        // Captures the view once; the callbacks below keep using this reference even if view is
        // changed later.
        val view = view ?: return
        // History-only members are answered with showEmpty without any query.
        if (userDetails.isWorkoutHistoryOnly()) {
            view.showEmpty()
            return
        }
        subscriptions.add(discoverWorkoutsInteractor.retrieveWorkouts(AMOUNT_WORKOUTS).applySchedulers()
            .subscribe({ items ->
                if (items.isEmpty()) {
                    view.showEmpty()
                } else {
                    view.showWorkouts(items)
                    view.showContent()
                }
            }, { view.showEmpty() }))
    }

    fun refresh() {
        // clear() unsubscribes the pending load but, unlike unsubscribe(), leaves the composite
        // usable for the new one.
        subscriptions.clear()
        load()
    }

    fun onPause() {
        // Drops any in-flight load; the card keeps what it already shows until a later load or
        // refresh.
        subscriptions.clear()
    }

    fun onWorkoutClicked(item: WorkoutPreviewListItem) {
        navigator.openWorkoutDetail(item.uniqueId, Timestamp.now())
    }

    fun onShowAllClicked() {
        if (isInExploreMode) {
            val builder = AnalyticsParameterBuilder()
            builder.add(AnalyticsParameterEvent.CONTENT_TYPE, "workout")
            analyticsInteractor.logEvent(AnalyticsEvent.ACTION_EXPLORE_SHOW_ALL_CLICK, builder)
        }
        navigator.openWorkoutOverviewForDay(Timestamp.now())
    }

    companion object {
        /**
         * Passed straight through as the SQL LIMIT of the discover query.
         */
        private const val AMOUNT_WORKOUTS = 5
    }
}
