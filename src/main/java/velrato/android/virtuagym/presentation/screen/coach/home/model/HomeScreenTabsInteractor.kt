/*
 * Builds the bottom navigation tabs for the home screen: four for a coach and five for a member,
 * each with a localized title, an icon and a newly made fragment. Every call makes new fragment
 * instances, so lists from two calls never share a fragment. Only the coach list records one of
 * its items, the clients tab, for later lookup; building the member tabs leaves that item as it
 * was.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.model

import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.screen.coach.home.account.view.CoachHomeAccountFragment
import velrato.android.virtuagym.presentation.screen.coach.home.clients.view.CoachHomeClientListFragment
import velrato.android.virtuagym.presentation.screen.coach.home.feed.view.CoachHomeFeedFragment
import velrato.android.virtuagym.presentation.screen.coach.home.library.view.CoachHomeLibraryFragment
import velrato.android.virtuagym.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenFragment
import velrato.android.virtuagym.presentation.screen.home.explore.view.HomeExploreFragment
import velrato.android.virtuagym.presentation.screen.home.me.view.HomeMeFragment
import velrato.android.virtuagym.presentation.screen.home.myplan.view.HomeMyPlanFragment
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The home tabs in their order: the coach's clients, library, feed, account; the member's club home, explore, my plan, community, me. */
class HomeScreenTabsInteractor @Inject constructor() {

    /**
     * Must be injected before either builder runs, since both read every title through it.
     */
    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /** The clients tab of the items made last; null before any are made. */
    var clientListNavItem: BottomNavigationItem? = null
        private set

    /**
     * Calling this again replaces clientListNavItem with the new list's clients tab, so an item
     * kept from an older list no longer matches it.
     */
    fun createNavItems(): List<BottomNavigationItem> {
        val clients = BottomNavigationItem(resourceRetriever.getString(R.string.coach_tab_clients), R.drawable.ic_person, CoachHomeClientListFragment())
        // Stored before the list is returned, so the reference always points at the first item of
        // the most recent coach list.
        clientListNavItem = clients
        return listOf(
            clients,
            BottomNavigationItem(resourceRetriever.getString(R.string.coach_tab_library), R.drawable.ic_plan, CoachHomeLibraryFragment()),
            BottomNavigationItem(resourceRetriever.getString(R.string.coach_tab_feed), R.drawable.ic_note, CoachHomeFeedFragment()),
            BottomNavigationItem(resourceRetriever.getString(R.string.account), R.drawable.ic_person_toned, CoachHomeAccountFragment())
        )
    }

    /**
     * The member list has no coach account fragment; its last tab reuses the account title and
     * icon with the member's own screen.
     */
    fun createMemberNavItems(): List<BottomNavigationItem> = listOf(
        BottomNavigationItem(resourceRetriever.getString(R.string.home_title), R.drawable.ic_home_tab, CustomHomeScreenFragment()),
        BottomNavigationItem(resourceRetriever.getString(R.string.explore_tab_title), R.drawable.ic_search, HomeExploreFragment()),
        BottomNavigationItem(resourceRetriever.getString(R.string.home_tab_my_plan), R.drawable.ic_plan, HomeMyPlanFragment()),
        BottomNavigationItem(resourceRetriever.getString(R.string.home_tab_community), R.drawable.ic_community_tab, HomeCommunityFragment()),
        BottomNavigationItem(resourceRetriever.getString(R.string.account), R.drawable.ic_person_toned, HomeMeFragment())
    )
}
