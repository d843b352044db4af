/*
 * Rebuilds the coach home's tabs on resume only when the user changed or no tabs exist yet;
 * otherwise it leaves the pager and the selected tab as they were.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.view

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.presentation.screen.coach.home.model.HomeScreenTabsInteractor
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import javax.inject.Inject

/** The coach home's tabs: made for the signed-in coach, and made again when another coach signs in. */
class CoachHomeNavigationPresenter @Inject constructor() {

    interface View {
        fun setNavigationItems(items: List<BottomNavigationItem>)
        fun recreatePagerAdapter()
        fun selectTab(position: Int)
        fun selectFirstTab()
        fun selectLastTab()
        fun showFirstTabAnimated()
        fun isOnFirstTab(): Boolean
        fun isFabMenuExpanded(): Boolean
        fun collapseFabMenu()
        fun finishActivityDirectly()
    }

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var homeScreenTabsInteractor: HomeScreenTabsInteractor

    @Inject
    lateinit var userDetails: UserDetails

    lateinit var view: View

    var navItems: List<BottomNavigationItem> = emptyList()
        private set

    /**
     * The user id the current tabs were built for; null until the first build.
     */
    private var shownForUserId: Int? = null

    fun onViewResumed() {
        val userId = userDetails.getUserId()
        // Example: the first resume with user 42 builds the tabs and stores 42. Later resumes with
        // 42 do nothing, and a resume with user 7 builds again. An empty list also forces a build.
        if (userId != shownForUserId || navItems.isEmpty()) {
            shownForUserId = userId
            navItems = homeScreenTabsInteractor.createNavItems()
            // Items are set before the adapter is recreated, so the new adapter pages the new
            // fragments, and only then is the first tab selected.
            view.setNavigationItems(navItems)
            view.recreatePagerAdapter()
            view.selectFirstTab()
        }
    }
}
