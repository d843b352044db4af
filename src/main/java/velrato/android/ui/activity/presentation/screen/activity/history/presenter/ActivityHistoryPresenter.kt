/*
 * Loads the user's past activities for one definition off the main thread and tells the view to
 * show either the list or the empty state. onViewCreated stores the view, then launches in
 * presenterScope. The interactor runs on Dispatchers.IO with the current user id and the view's
 * definition id, and its result comes back on the scope's own dispatcher.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.presenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor
import javax.inject.Inject

/** The history screen of an activity: the user's earlier performances of its definition, latest first. */
class ActivityHistoryPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var activityHistoryInteractor: ActivityHistoryInteractor

    @Inject
    lateinit var userDetails: UserDetails

    lateinit var view: View

    interface View {
        fun getActivityDefinitionId(): Long
        fun showHistory(activities: List<Activity>)
        fun showEmptyState()
    }

    fun onViewCreated(view: View) {
        this.view = view
        presenterScope.launch {
            val activities = withContext(Dispatchers.IO) {
                activityHistoryInteractor.loadActivities(userDetails.getUserId().toLong(), view.getActivityDefinitionId())
            }
            // An empty result shows only the empty state, so showHistory is never called with an
            // empty list.
            if (activities.isEmpty()) view.showEmptyState() else view.showHistory(activities)
        }
    }
}
