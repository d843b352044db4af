/*
 * Presenter for the explore activities card. It loads the list through
 * ActivitiesExploreItemInteractor in presenterScope, keeps it in activities, stores the load time
 * in VelratoAppBase.prefs, and hands it to the attached View. loadData needs view set first and
 * returns early otherwise. loadDataIfStale reloads only when needed.
 */
package velrato.android.virtuagym.presentation.widget.activity.explore.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.activity.explore.model.ActivitiesExploreItemInteractor
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import javax.inject.Inject

class ActivitiesExploreCardPresenter @Inject constructor(): ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var activitiesExploreItemInteractor: ActivitiesExploreItemInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    var activities: List<ActivityListItem>? = null
    lateinit var view: View

    /**
     * A stored 0, which is also the default for a missing key, means never loaded and maps to
     * null.
     */
    fun getLoadedTimestamp(): Timestamp? {
        val timestampLong = VelratoAppBase.prefs.getLong(ActivitiesExploreItemInteractor.PREFERENCES_KEY_ACTIVITIES_EXPLORE_LOADED_TIMESTAMP, 0L)
        return if (timestampLong == 0L) null else Timestamp.fromMillis(timestampLong)
    }

    fun loadData() {
        if (!::view.isInitialized) return

        // Load the activities from the local database.
            presenterScope.launch {
                val result = activitiesExploreItemInteractor.getActivities()
                activities = result

                // Store the time of loading.
                VelratoAppBase.prefs.putLong(ActivitiesExploreItemInteractor.PREFERENCES_KEY_ACTIVITIES_EXPLORE_LOADED_TIMESTAMP, Timestamp.now().getMillis())

                // Show the data.
                view.showActivities(activities!!)
            }
    }

    fun loadDataIfStale() {
        // Reload if nothing was stored, if the stored time is before today's withTime(0, 0, 0), or
        // if this instance holds no list. For example, a load at 23:00 yesterday triggers a
        // reload, while a load at 08:00 today with a cached list does not. The stored time lives
        // in prefs and can outlast this presenter, so the null check still forces a load for a new
        // instance.
        val shouldReload = getLoadedTimestamp() == null ||
                getLoadedTimestamp()!!.isBefore(Timestamp.now().withTime(0, 0, 0)) ||
                activities == null

        if (shouldReload) {
            // Load new data
            presenterScope.launch {
                val result = activitiesExploreItemInteractor.getActivities()
                activities = result

                // Store the time of loading.
                VelratoAppBase.prefs.putLong(ActivitiesExploreItemInteractor.PREFERENCES_KEY_ACTIVITIES_EXPLORE_LOADED_TIMESTAMP, Timestamp.now().getMillis())

                // Show the data.
                view.showActivities(activities!!)
            }
        }
    }

    /** Loads the activities again, whether or not the stored list is from today. */
    fun refresh() = loadData()

    /** Stops the loads still running; the next loadDataIfStale starts them again. */
    fun onPause() = presenterScope.coroutineContext.cancelChildren()

    /**
     * Receives each loaded list, from both loadData and loadDataIfStale.
     */
    interface View {

        fun showActivities(activities: List<ActivityListItem>)
    }

    companion object
}
