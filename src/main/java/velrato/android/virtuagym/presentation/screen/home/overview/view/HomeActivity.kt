/*
 * onCreate builds the tab list from HomeScreenTabsInteractor and shares it between the bottom bar
 * and the pager, whose adapter reads the same list, so a tab position and a page index name the
 * same tab. Tab selection and the back key move between pages through the pager and bar, while the
 * fab works out its entries anew each time it opens. Every resume, and a successful club switch
 * (request 27), queues a background sync.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.coach.home.model.HomeScreenTabsInteractor
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationFabInteractor
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem
import velrato.android.virtuagym.presentation.widget.bottomnavigation.BottomNavigationBar
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationFabItemHolder
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The member's home (Navigator.openHome opens it; coaches get CoachHomeActivity): the tabs of
 * HomeScreenTabsInteractor in a bottom navigation, the club's home screen first, and the navigation
 * fab with the parts of the app that the club's features allow. Opened for a date, it shows that
 * day's diary; with the pro transition, a member without pro is offered it.
 */
class HomeActivity : FitnessBaseActivity(), AHBottomNavigation.OnTabSelectedListener, NavigationFabItemHolder.Listener {

    @Inject
    lateinit var homeScreenTabsInteractor: HomeScreenTabsInteractor

    @Inject
    lateinit var navigationFabInteractor: NavigationFabInteractor

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    var bottomNavItems: List<BottomNavigationItem> = listOf()

    /**
     * These getters look the view up on each access, so they work only after setContentView.
     */
    private val bottomNavigation get() = findViewById<BottomNavigationBar>(R.id.bottom_navigation)
    private val pager get() = findViewById<AHBottomNavigationViewPager>(R.id.pager)
    private val fab get() = findViewById<BrandAwareNavigationFab>(R.id.fab_button)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        Injector.obtain(this).inject(this)

        // Pages restored by the system are dropped: the tabs are made anew below, and the pager keeps
        // no state that names the dropped pages.
        supportFragmentManager.fragments.forEach { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        // The list is filled before the adapter is set, so getCount and getItem see every tab.
        bottomNavItems = homeScreenTabsInteractor.createMemberNavItems()
        pager.adapter = HomeAdapter(supportFragmentManager)
        // With state saving off, neither the page index nor the adapter's saved pages come back
        // after a recreation.
        pager.isSaveEnabled = false
        // A limit equal to the tab count keeps every page alive. For example, five tabs keep all
        // five fragments, so switching tabs never rebuilds one.
        pager.offscreenPageLimit = bottomNavItems.size
        // Swiping is off, so pages change only through setCurrentItem in onTabSelected.
        pager.setPagingEnabled(false)
        bottomNavigation.setForceTint(true)
        bottomNavigation.titleState = AHBottomNavigation.TitleState.ALWAYS_SHOW
        bottomNavigation.setDefaultBackgroundColor(Color.WHITE)
        bottomNavigation.accentColor = primaryColor.color
        bottomNavigation.addItems(bottomNavItems)
        bottomNavigation.setOnTabSelectedListener(this)

        fab.setRelatedView(findViewById<FrameLayout>(R.id.home_root), 1)
        // Each open works out the entries again from the current features.
        fab.setOnClickListener { if (fab.isExpanded) fab.collapse() else openNavigationFab() }

        // This runs only on a fresh start, so a recreated activity does not open the diary or the
        // pro intake again.
        if (savedInstanceState == null) {
            (intent.getSerializableExtra(EXTRA_SELECTED_DATE) as Timestamp?)?.let { fitnessNavigator.openDiaryForDay(it) }
            // The intake opens only when both isPro and hasProAccess are false.
            if (intent.getBooleanExtra(EXTRA_SHOW_PRO_TRANSITION, false) && !userDetails.isPro() && !userDetails.hasProAccess()) {
                fitnessNavigator.openProIntake()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is queued on every resume, including the first one after onCreate.
        syncWorkerManager.enqueueUniqueWork(FitnessSyncWorkerType.FROM_BACKGROUND_SYNC.type)
    }

    override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        // Tapping the current tab reloads its page. Tapping another tab first tells the old page
        // it lost focus, then moves the pager without animation and selects the new item.
        if (wasSelected) {
            bottomNavItems[position].view?.reloadPage()
        } else {
            bottomNavItems[pager.currentItem].view?.onTabUnselected()
            pager.setCurrentItem(position, false)
            bottomNavItems[position].select()
        }
        // Returning true lets the bar show the tab as selected.
        return true
    }

    /** The fab's entries in a fixed order: workouts, video workouts, activities, progress, challenges. */
    private fun openNavigationFab() {
        val features = navigationFabInteractor.getFeatures()
        val items = ArrayList<NavigationItem>()
        // The order of the checks gives the order of the entries. For example, with only
        // activities and challenges enabled, the fab shows those two, activities first.
        if (features.isWorkoutsEnabled()) items.add(NavigationItem.WORKOUTS)
        if (features.isVideoWorkoutsEnabled()) items.add(NavigationItem.VIDEO_WORKOUT)
        if (features.isActivitiesEnabled()) items.add(NavigationItem.ACTIVITIES)
        if (features.isProgressEnabled()) items.add(NavigationItem.PROGRESS)
        if (features.isChallengesEnabled()) items.add(NavigationItem.CHALLENGES)
        fab.setNavigationItems(items, this)
        fab.expand()
    }

    override fun onItemClicked(item: NavigationItem) {
        // Every entry that takes a date uses today.
        val today = Timestamp.now()
        when (item) {
            NavigationItem.WORKOUTS -> fitnessNavigator.openWorkoutOverviewForDay(today)
            NavigationItem.VIDEO_WORKOUT ->
                fitnessNavigator.openVideoWorkoutOverview(VideoWorkoutOverviewActivity.Config(VideoWorkoutContentType.CLUB_VIDEO, null, null))
            // Activities open the browser on its library, for today.
            NavigationItem.ACTIVITIES -> fitnessNavigator.openActivityBrowser(flowConfig = ActivityFlowConfig.Builder().apply {
                activityDate = today
                startFromLibrary = true
            }.build())
            NavigationItem.PROGRESS -> fitnessNavigator.openProgressOverview(null)
            NavigationItem.CHALLENGES -> fitnessNavigator.openChallengeOverview(null)
        }
        fab.collapse()
    }

    override fun onCloseRequested() {
        fab.collapse()
    }

    /** An open fab closes first, then another tab goes back to the first one; only then the home closes. */
    override fun onBackPressed() {
        when {
            fab.isExpanded -> fab.collapse()
            bottomNavigation.currentItem != 0 -> bottomNavigation.selectItem(0, true)
            else -> super.onBackPressed()
        }
    }

    /** The club switcher of the account tab (request 27) changed the primary club: its data comes down anew. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancel, queues nothing.
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            syncWorkerManager.enqueueUniqueWork(FitnessSyncWorkerType.CLUB_SYNC.type)
        }
    }

    /**
     * getItem returns each tab's own fragment, so a page rebuilt by FragmentStatePagerAdapter
     * reuses that instance.
     */
    inner class HomeAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getCount() = bottomNavItems.size

        /**
         * An item without a fragment makes this throw.
         */
        override fun getItem(position: Int): Fragment = bottomNavItems[position].fragment!!
    }

    companion object {
        const val EXTRA_SHOW_PRO_TRANSITION = "extra_show_pro_transition"
        const val EXTRA_SELECTED_DATE = "extra_selected_date"

        /**
         * onCreate reads this extra only on a fresh start.
         */
        @JvmStatic
        fun createIntent(context: Context, showProTransitionIfRequired: Boolean): Intent =
            Intent(context, HomeActivity::class.java).putExtra(EXTRA_SHOW_PRO_TRANSITION, showProTransitionIfRequired)

        /** The home screen opened on a day (its diary), e.g. after a workout was logged for it. */
        @JvmStatic
        fun createIntentForDate(context: Context, date: Timestamp, showProTransitionIfRequired: Boolean): Intent =
            createIntent(context, showProTransitionIfRequired).putExtra(EXTRA_SELECTED_DATE, date)
    }
}
