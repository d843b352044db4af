/*
 * Hosts the coach home screen, where a pager that cannot be swiped shows one fragment per tab and
 * a bottom navigation bar selects the tab, both built from the BottomNavigationItem list that
 * setNavigationItems receives. A tab tap runs through onTabSelected, which moves the pager and the
 * bar together, then tells the previous and new item views and logs an analytics event. Back
 * (finish) first collapses the client list FAB menu, then returns to the first tab, and only after
 * that closes the activity. Results from started activities are routed to the library or client
 * list fragments found among the navigation items.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applyBottomInsetPadding
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.fab.BrandAwareFabMenu
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.coach.home.account.view.CoachHomeAccountFragment
import velrato.android.virtuagym.presentation.screen.coach.home.clients.view.CoachHomeClientListFragment
import velrato.android.virtuagym.presentation.screen.coach.home.feed.view.CoachHomeFeedFragment
import velrato.android.virtuagym.presentation.screen.coach.home.library.view.CoachHomeLibraryFragment
import velrato.android.virtuagym.presentation.widget.bottomnavigation.BottomNavigationBar
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject
import kotlin.math.min

class CoachHomeActivity : FitnessBaseActivity(), CoachHomeNavigationPresenter.View,
    AHBottomNavigation.OnTabSelectedListener {

    @Inject
    lateinit var presenter: CoachHomeNavigationPresenter

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    /**
     * Replaced with a new adapter on every setupPager call.
     */
    lateinit var homeAdapter: HomeAdapter

    /**
     * Empty until setNavigationItems runs. The adapter's page count and the FAB checks read this
     * list, so they see nothing before then.
     */
    var bottomNavItems: List<BottomNavigationItem> = listOf()

    /**
     * Fragments are removed first so that the new adapter's getItem, which reuses manager
     * fragments by index, cannot hand back the old instances.
     */
    override fun recreatePagerAdapter() {
        removeAllFragments()
        setupPager()
    }

    override fun isFabMenuExpanded(): Boolean {
        if (bottomNavItems.isEmpty()) {
            return false
        }
        // The first item's fragment is taken as the client list. When it is non-null, requireView
        // needs its view to exist already.
        val clientListFragment = bottomNavItems[0].fragment as CoachHomeClientListFragment?
        if (clientListFragment != null) {
            val fabCollapsed = clientListFragment.requireView().findViewById<BrandAwareFabMenu>(R.id.fab_collapsed)
            if (fabCollapsed.visibility == View.VISIBLE && fabCollapsed.isExpanded) {
                return true
            }
        }
        return false
    }

    override fun collapseFabMenu() {
        if (bottomNavItems.isEmpty()) {
            return
        }
        val clientListFragment = bottomNavItems[0].fragment as CoachHomeClientListFragment?
        clientListFragment?.view?.findViewById<BrandAwareFabMenu>(R.id.fab_collapsed)?.collapse(false)
    }

    /**
     * Returns true in every path, even when the presenter is not yet injected, and in that case
     * nothing else happens.
     */
    override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        if (this::presenter.isInitialized) {
            // Clamps to the bar's last index: with 4 bar items and position 6, collapsedPosition
            // is 3.
            val collapsedPosition = min(position, findViewById<BottomNavigationBar>(R.id.bottom_navigation).itemsCount - 1)
            // Read before selectTab runs, so it still holds the tab that was selected before this
            // tap.
            val lastSelectedPosition = findViewById<BottomNavigationBar>(R.id.bottom_navigation).currentItem
            presenter.view.selectTab(collapsedPosition)

            if (presenter.navItems.isNotEmpty()) {
                // The "previous" item is the tab that was selected before this selection, clamped
                // to the last item the presenter holds.
                val previousPosition = min(lastSelectedPosition, presenter.navItems.size - 1)
                val tabPosition = min(collapsedPosition, presenter.navItems.size - 1)
                val previousNavigationItem = presenter.navItems[previousPosition]
                val navigationItem = presenter.navItems[tabPosition]

                // wasSelected means the current tab was tapped again, so its page is reloaded
                // instead of switching.
                if (wasSelected) {
                    navigationItem.view?.reloadPage()
                } else {
                    // The view of the tab being left gets onReady and then onTabUnselected, before
                    // the new item is selected.
                    val fragment = previousNavigationItem.view
                    fragment?.onReady()
                    previousNavigationItem.view?.onTabUnselected()
                    navigationItem.select()
                    // Any fragment type not matched below is logged as the schedule tab.
                    presenter.analyticsInteractor.logEvent(
                        when (navigationItem.fragment) {
                            is CoachHomeClientListFragment -> AnalyticsEvent.ACTION_HOME_CLIENTS_TAB_CLICKED
                            is CoachHomeLibraryFragment -> AnalyticsEvent.ACTION_HOME_LIBRARY_TAB_CLICKED
                            is CoachHomeFeedFragment -> AnalyticsEvent.ACTION_HOME_FEED_TAB_CLICKED
                            is CoachHomeAccountFragment -> AnalyticsEvent.ACTION_HOME_ACCOUNT_TAB_CLICKED
                            else -> AnalyticsEvent.ACTION_HOME_SCHEDULE_TAB_CLICKED
                        }
                    )
                }
            }
        }

        return true
    }

    /**
     * With 5 bar items this selects index 4 in both the pager and the bar, without animation.
     */
    override fun selectLastTab() {
        val tabCount = findViewById<BottomNavigationBar>(R.id.bottom_navigation).itemsCount
        val lastPosition = tabCount - 1
        findViewById<AHBottomNavigationViewPager>(R.id.pager).setCurrentItem(lastPosition, false)
        findViewById<BottomNavigationBar>(R.id.bottom_navigation).selectItem(lastPosition, false)
    }

    /**
     * Back handling runs in this order: an open client list FAB menu is collapsed first, then a
     * tab other than the first returns to the first, and only on the first tab does the activity
     * really close.
     */
    override fun finish() {
        if (presenter.view.isFabMenuExpanded()) {
            presenter.view.collapseFabMenu()
        } else {
            if (presenter.view.isOnFirstTab()) {
                presenter.view.finishActivityDirectly()
            } else {
                presenter.view.showFirstTabAnimated()
            }
        }
    }

    override fun selectTab(position: Int) {
        findViewById<AHBottomNavigationViewPager>(R.id.pager).setCurrentItem(position, false)
        findViewById<BottomNavigationBar>(R.id.bottom_navigation).selectItem(position, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Codes 31 and 36 are handled only when the result is OK and carries data, once for each
        // library fragment among the navigation items.
        if (resultCode == Activity.RESULT_OK && data != null) {
            for (item in bottomNavItems) {
                val library = item.fragment as? CoachHomeLibraryFragment
                if (library != null) {
                    when (requestCode) {
                        31 -> library.presenter.onActivityResult(
                            resultCode,
                            data
                        )
                        // Shows a plural message counted by the number of users selected in the
                        // returned video workout config.
                        36 -> {
                            val config =
                                data.getSerializableExtra("extra_flow_data") as VideoWorkoutDetailActivity.Config
                            library.presenter.messenger().showQuantityMessage(
                                R.plurals.video_workout_assigned_successfully,
                                config.selectedUsers.size
                            )
                        }
                    }
                }
            }
        }

        // Code 13 is handled whatever the result code, but only when the data holds a URI. The
        // client list fragment is reached through the presenter's tabs interactor, not through
        // bottomNavItems.
        if (requestCode == 13) {
            val uri = data?.data
            if (uri != null) {
                val clientListFragment =
                    presenter.homeScreenTabsInteractor.clientListNavItem?.let { it.fragment as CoachHomeClientListFragment }
                clientListFragment?.presenter?.onContactPicked(uri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach_home)
        Injector.obtain(this).inject(this)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        // Paints the system navigation bar white, to match the white status bar style set on the
        // line above.
        window.navigationBarColor = ContextCompat.getColor(this, com.brightcove.player.R.color.white)

        setupPager()

        findViewById<LinearLayout>(R.id.bottom_navigation_holder).applyBottomInsetPadding()
        findViewById<BottomNavigationBar>(R.id.bottom_navigation).setForceTint(true)
        findViewById<BottomNavigationBar>(R.id.bottom_navigation).setBehaviorTranslationEnabled(false)
        findViewById<BottomNavigationBar>(R.id.bottom_navigation).titleState =
            AHBottomNavigation.TitleState.ALWAYS_SHOW
        findViewById<BottomNavigationBar>(R.id.bottom_navigation).setDefaultBackgroundColor(Color.TRANSPARENT)
        findViewById<BottomNavigationBar>(R.id.bottom_navigation).accentColor = primaryColor.color
        findViewById<BottomNavigationBar>(R.id.bottom_navigation).setOnTabSelectedListener(this)

        // Clears fragments the system restored, so that pages are built from the navigation items
        // the presenter later provides.
        removeAllFragments()

        // The presenter gets its view last, once the pager and the bar are fully configured.
        presenter.view = this
    }

    override fun onResume() {
        super.onResume()

        // Enqueues the background sync as unique work on every resume.
        syncWorkerManager.enqueueUniqueWork(FitnessSyncWorkerType.FROM_BACKGROUND_SYNC.type)

        // Rebuilds the navigation items when the user changed, then refreshes the presenter state.
        presenter.onViewResumed()
    }

    /**
     * bottomNavItems is assigned before addItems, so the adapter count and the FAB checks use the
     * same list the bar shows.
     */
    override fun setNavigationItems(items: List<BottomNavigationItem>) {
        findViewById<BottomNavigationBar>(R.id.bottom_navigation).b2.clear()
        findViewById<BottomNavigationBar>(R.id.bottom_navigation).b()
        bottomNavItems = items
        findViewById<BottomNavigationBar>(R.id.bottom_navigation).addItems(items)
    }

    override fun selectFirstTab() {
        findViewById<AHBottomNavigationViewPager>(R.id.pager).setCurrentItem(0, false)
        findViewById<BottomNavigationBar>(R.id.bottom_navigation).selectItem(0, false)
    }

    /**
     * Each removal is committed with commitNow, so the fragments are gone before a following
     * setupPager builds a new adapter.
     */
    fun removeAllFragments() {
        for (child in supportFragmentManager.fragments) {
            supportFragmentManager
                .beginTransaction()
                .remove(child)
                .commitNow()
        }
    }

    fun setupPager() {
        homeAdapter = HomeAdapter(supportFragmentManager)
        findViewById<AHBottomNavigationViewPager>(R.id.pager).adapter = homeAdapter
        // Keeps up to 5 pages on each side of the current one alive, so tab fragments stay in
        // memory while switching tabs. Paging is disabled, so tabs change only through the bar.
        findViewById<AHBottomNavigationViewPager>(R.id.pager).offscreenPageLimit = 5
        findViewById<AHBottomNavigationViewPager>(R.id.pager).setPagingEnabled(false)
    }

    override fun finishActivityDirectly() {
        // Calls the base finish directly, skipping the back handling overridden above.
        super.finish()
    }

    /**
     * Selects the first tab with animation on the bar. Unlike selectFirstTab, it does not set the
     * pager directly.
     */
    override fun showFirstTabAnimated() {
        findViewById<BottomNavigationBar>(R.id.bottom_navigation).selectItem(
            0,
            true
        )
    }

    override fun isOnFirstTab() = findViewById<BottomNavigationBar>(R.id.bottom_navigation).currentItem == 0

    /**
     * Pages come from the navigation items and not from saved adapter state.
     */
    inner class HomeAdapter(
        val fragmentManager: FragmentManager
    ) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getCount() = bottomNavItems.size

        /**
         * Prefers a fragment the manager already holds at the same index. Otherwise it uses the
         * item's fragment with the position clamped: with 3 items, position 4 maps to item 2. That
         * item's fragment must be non-null.
         */
        override fun getItem(position: Int): Fragment {
            val fragments = fragmentManager.fragments
            val fragment: Fragment?
            fragment = if (fragments.isEmpty() || position >= fragments.size) {
                null
            } else {
                fragments[position]
            }
            return fragment ?: bottomNavItems[min(bottomNavItems.size - 1, position)].fragment!!
        }

        /**
         * Left empty, so saved pager state is discarded and pages are rebuilt from the current
         * navigation items.
         */
        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            // Don't restore existing state
        }
    }

    companion object
}
