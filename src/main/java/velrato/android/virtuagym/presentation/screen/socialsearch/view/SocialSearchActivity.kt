/*
 * Builds the social search screen: a toolbar, a search bar that sends every text change to the
 * shared query subject, and a tab row whose selection swaps the page fragment in R.id.content. The
 * starting tab comes from the intent. The groups page receives the intent's post-only and
 * for-result flags through its arguments. A user-click subscription lives from resume to pause.
 */
package velrato.android.virtuagym.presentation.screen.socialsearch.view

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.click.ScreenClickListener
import com.google.android.material.tabs.TabLayout
import rx.subscriptions.CompositeSubscription
import velrato.android.common.presentation.widget.search.SearchBar
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.socialsearch.SocialSearchBus
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.view.SearchGroupsFragment
import velrato.android.virtuagym.presentation.screen.socialsearch._page.user.view.SearchUsersFragment
import velrato.android.virtuagym.presentation.screen.socialsearch.model.SocialSearchType
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The social search: one search bar over a users tab and a groups tab ("extra_selected_tab"
 * picks the first one shown). The typed query goes to the pages through SocialSearchBus.
 */
class SocialSearchActivity : FitnessBaseActivity() {

    @Inject
    lateinit var userListBus: UserListBus

    @Inject
    lateinit var navigator: Navigator

    private val subscriptions = CompositeSubscription()

    private val isStartedForResult: Boolean
        get() = intent.getBooleanExtra("extra_is_started_for_result", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_social_search)
        Injector.obtain(this).inject(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        supportActionBar?.setTitle(R.string.search)

        val searchBar = findViewById<SearchBar>(R.id.search_bar)
        // A null query is sent as an empty string, so subscribers always receive a non-null term.
        searchBar.setOnQueryTextChangedListener { query ->
            SocialSearchBus.sOnQueryChangedObservable.onNext(query ?: "")
        }
        toolbar.setOnClickListener(ScreenClickListener(this, 23))

        val tabs = findViewById<TabLayout>(R.id.tabs)
        tabs.addTab(tabs.newTab().setText(R.string.social_search_users).setTag(SocialSearchType.USER))
        tabs.addTab(tabs.newTab().setText(R.string.social_search_groups).setTag(SocialSearchType.GROUP))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Each selection replaces the page with a newly built fragment instead of keeping
                // the old one.
                showPage(tab.tag as SocialSearchType)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // A missing extra yields null from the cast and falls back to USER.
        val selected = intent.getSerializableExtra("extra_selected_tab") as SocialSearchType? ?: SocialSearchType.USER
        // The tab index equals the ordinal only while tabs are added in enum order.
        tabs.getTabAt(selected.ordinal)?.select()
        // The first tab added is already selected, so selecting USER again only fires
        // onTabReselected; this call makes sure its page is shown.
        showPage(selected)
    }

    /**
     * Subscribed on resume and cleared on pause, so a tap is handled only while the screen is in
     * front and is never subscribed twice.
     */
    override fun onResume() {
        super.onResume()
        // A tapped user opens that user's profile.
        subscriptions.add(userListBus.subscribeToUserClicks { navigator.openUserProfile(it.userId) })
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
    }

    /**
     * A USER page gets fixed false flags. A GROUP page takes the intent's post-only flag and the
     * for-result flag, so a group tap can return to this screen's caller.
     */
    private fun showPage(type: SocialSearchType) {
        val fragment: Fragment = when (type) {
            SocialSearchType.USER -> SearchUsersFragment.newInstance(false, false)
            SocialSearchType.GROUP -> SearchGroupsFragment.newInstance(
                intent.getBooleanExtra("extra_show_only_groups_allowed_to_post", false), isStartedForResult)
        }
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }
}
