/*
 * Hosts the explore tab. It injects itself in onCreate and inflates the layout. Then onViewCreated
 * wires the toolbar, swipe-to-refresh, the search bar and the workouts widget, and registers
 * itself as the presenter's view. Pause and resume are forwarded to the child widgets. Tab
 * selection logs analytics and chooses between a full widget refresh on a user change and a
 * challenges-only refresh. The presenter calls back through the View methods, so presenter.view is
 * this fragment.
 */
package velrato.android.virtuagym.presentation.screen.home.explore.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.removeColorNavigationIcon
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.explore.presenter.HomeExplorePresenter
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchActivity
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.fragment_home_explore.*
import kotlinx.coroutines.launch
import javax.inject.Inject

class HomeExploreFragment : Fragment(), BottomNavigationItem.BottomNavItemView, HomeExplorePresenter.View {

    @Inject
    lateinit var presenter: HomeExplorePresenter
    /**
     * Set true in onTabSelected and false only in onTabDeselected; onTabUnselected leaves it
     * unchanged.
     */
    private var tabSelected: Boolean = false

    override fun onTabSelected() {
        setupToolbar()
        (activity as BaseActivity?)?.setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        tabSelected = true

        // The tab can be selected before onCreate has injected the presenter; analytics and
        // refreshing are skipped in that case.
        if (this::presenter.isInitialized) {
            presenter.apply {
                if (presenter.view.isTabSelected()) {
                    presenter.analyticsInteractor.trackScreen(AnalyticsScreen.HOME_EXPLORE)
                }
                presenter.analyticsInteractor.logEvent(AnalyticsEvent.ACTION_EXPLORE_TAB_CLICK)

                // Example: ids 7 then 7 refresh only challenges. Ids 7 then 9 refresh all widgets
                // and skip the separate challenges call. An id of 0 or below leaves lastUserId
                // untouched and refreshes challenges.
                var userIdChanged = false
                val userId = userDetails.getUserId()
                if (userId > 0) {
                    if (lastUserId != null && lastUserId != userId) {
                        // Some widgets should be refreshed whenever the user changes.
                        presenter.view.refreshExploreWidgets()
                        userIdChanged = true
                    }
                    lastUserId = userId
                }
                if (!userIdChanged) {
                    // On user change, everything is refreshed in the above call,
                    // so only refresh the challenges here, when no user change happened.
                    presenter.view.refreshChallenges()
                }
            }
        }
    }

    /**
     * Runs on view creation and again on every tab selection, so the toolbar and title are
     * reinstalled each time the tab is shown.
     */
    private fun setupToolbar() {
        activity?.apply {
            (this as AppCompatActivity).apply {
                setSupportActionBar(this@HomeExploreFragment.toolbar)
                supportActionBar?.setTitle(R.string.explore_tab_title)
                this@HomeExploreFragment.toolbar.removeColorNavigationIcon()
            }
        }
    }
    /**
     * The title comes from a string resource in setupToolbar, so titles passed in here are
     * ignored.
     */
    override fun setTitle(title: String) {}

    override fun onTabUnselected() {}

    override fun onTabDeselected() {
        tabSelected = false
    }

    override fun isTabSelected(): Boolean {
        return tabSelected
    }

    override fun onTabReselected() {}

    override fun scrollToTop() {
        // The safe call skips scrolling when the view is gone. The negative fling velocity points
        // upward after the jump to the top.
        scroll_view?.apply {
            scrollTo(0, 0)
            fling(-5000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val injector = Injector.obtain(this)
        injector.inject(this)
    }

    /**
     * Only workouts and the activities card presenter get a pause; the other widgets are only
     * resumed or reloaded in onResume.
     */
    override fun onPause() {
        super.onPause()
        workouts.onPause()
        activities.cardPresenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        events.resume()
        workouts.load()
        activities.resume()
        vod_video_workouts.load()
        club_video_workouts.load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_explore, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // Setup swipe-to-refresh
        swipe_refresh.setOnRefreshListener { presenter.refresh() }

        // Setup search bar
        search_bar.onClick {
            // The search screen intent is built from the current activity and started through the
            // navigator.
            with(presenter.navigator) {
                startActivity(ExploreSearchActivity.getCallingIntent(activity))
            }
        }

        // Explore mode is set on both the widget and its presenter before setup runs.
        workouts.apply {
            setInExploreMode(true)
            presenter.isInExploreMode = true
            setup()
        }

        presenter.apply {
            // This must happen before swipe-to-refresh or onTabSelected reach presenter.view.
            this.view = this@HomeExploreFragment

            val searchHint = searchInteractor.getSearchHint()
            // A null or empty hint hides the search bar entirely; otherwise the hint is set and
            // the bar shown.
            if (searchHint.isNullOrEmpty()) {
                hideSearchBar()
            } else {
                setSearchHint(searchHint)
                showSearchBar()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun stopRefreshing() {
        // Clears the spinner started by the swipe gesture; called from the presenter's delayed
        // refresh.
        swipe_refresh.isRefreshing = false
    }

    override fun setSearchHint(text: String) {
        search_bar.setHint(text)
    }

    override fun showSearchBar() {
        search_bar.show()
    }

    override fun hideSearchBar() {
        search_bar.gone()
    }

    override fun refreshChallenges() {
        challenges.resume()
    }

    /**
     * Each reload runs in its own coroutine on the fragment's lifecycle scope. The reloads start
     * independently and are cancelled with the fragment.
     */
    override fun refreshExploreWidgets() {
        listOf<() -> Unit>(
            {
                // Skip widgets that were never initialized
                events.presenter.apply {
                    if (view != null) {
                        loadData()
                    }
                }
            },
            { workouts.presenter.refresh() },
            { activities.cardPresenter.refresh() },
            {
                challenges.presenter.apply {
                    if (view != null) {
                        challenges.resume()
                    }
                }
            },
            {
                vod_video_workouts.explorePresenter.apply {
                    if (view != null) {
                        // Here loadedData is cleared before load, whereas onResume calls load
                        // without clearing it.
                        loadedData = null
                        load()
                    }
                }
            },
            {
                club_video_workouts.explorePresenter.apply {
                    if (view != null) {
                        loadedData = null
                        load()
                    }
                }
            }
        ).forEach { block ->
            lifecycleScope.launch {
                block()
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
