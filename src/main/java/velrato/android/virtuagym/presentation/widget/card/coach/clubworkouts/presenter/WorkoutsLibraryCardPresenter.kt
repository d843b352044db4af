/*
 * Loads up to ten non-deleted workout plans for the workouts card and tells the view to show them
 * or hide itself. loadData builds the SQL and maps the rows into list items through the retrieve
 * interactor. It keeps that subscription and a workout-bus click listener together in one
 * composite. view must be assigned before loadData runs.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.model.WorkoutsCardRetrieveInteractor

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class WorkoutsLibraryCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var retrieveInteractor: WorkoutsCardRetrieveInteractor
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var workoutBus: WorkoutBus

    val subscriptions = CompositeSubscription()

    interface View {
        fun showWorkouts(items: List<ListItem>)
        fun showContent()
        fun showEmpty()
    }

    lateinit var view : View

    fun loadData() {
        /*
        We retrieve the workouts and order them like this:
        1. Content from my own workouts folder
        2. Club workouts, then by order and name
         */
        val workoutInteractor = retrieveInteractor
        val subscription = workoutInteractor.planDefinitionRepository.let {
            val workoutsQueryBuilder = SqlQueryBuilder().apply {
                // own_workouts is 1 only for custom plans without a club: clubid null with
                // is_custom 1 gives 1, and any plan with a clubid gives 0.
                select("*", "CASE WHEN (clubid IS null AND is_custom = 1) THEN 1 ELSE 0 END AS own_workouts")
                from("plan")
                where("deleted")
                isEqualTo(0)
                // Own workouts come first, then higher clubid values; ties fall to ord and then
                // name, both ascending.
                orderBy("own_workouts DESC, clubid DESC, ord ASC, name ASC")
                limit(AMOUNT_VIEWS)
            }
            RxJavaExtensionsUtils.applySchedulers(it.find(workoutsQueryBuilder.build()).map(workoutInteractor.bindToList()))
                    .subscribe({ items: List<ListItem> ->
                        if (items.isNotEmpty()) {
                            view.showWorkouts(items)
                            view.showContent()
                        } else {
                            view.showEmpty()
                        }
                    }, { _: Throwable ->
                        view.showEmpty()
                    })
        }

        // Both subscriptions share one composite; loadData runs on every resume and replaces the
        // previous pair each time.
        subscriptions.clear()
        subscriptions.add(subscription)

        // Workout clicks posted on the bus go to a MultiplexedCallback built with this presenter.
        // The clear above drops the previous listener, so repeated loads do not stack listeners.
        subscriptions.add(RxJavaExtensionsUtils.subscribeOnNext(WorkoutBus.sOnWorkoutListItemClicked) { item ->
            MultiplexedCallback(this, 9).call(item)
        })
    }

    companion object {
        private const val AMOUNT_VIEWS = 10
    }

}
