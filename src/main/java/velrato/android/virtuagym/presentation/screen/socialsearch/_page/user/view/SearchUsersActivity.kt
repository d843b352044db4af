/*
 * Hosts the user search fragment under a search bar and closes the screen once a user is tapped.
 * Typed text goes through SearchUserQueryListener onto the social search bus, where the fragment's
 * presenter picks it up. The fragment is created following-only when the intent's
 * return-user-as-result extra is true, and it is always marked as wrapped. User clicks are handled
 * only between onResume and onPause, because the subscription is added on resume and cleared on
 * pause.
 */
package velrato.android.virtuagym.presentation.screen.socialsearch._page.user.view

import android.os.Bundle
import velrato.android.common.extensions.invisible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FragmentWrapperActivity
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.socialsearch.SocialSearchBus
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.activity_search_users.*
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject
import androidx.fragment.app.Fragment

class SearchUsersActivity : FragmentWrapperActivity() {
    private val subscriptions = CompositeSubscription()

    @Inject
    lateinit var socialSearchBus: SocialSearchBus

    @Inject
    lateinit var userListBus: UserListBus

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar!!.setTitle(R.string.search)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        search_bar.setOnQueryTextChangedListener(SearchUserQueryListener(this))

        fab.setOnClickListener {
            navigator.openCreateGroup(this)
        }

        // The create-group button gets its click handler but starts out invisible.
        fab.invisible()
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()

        subscriptions.add(userListBus.subscribeToUserClicks {
            // A tapped user is returned as the result or opened; either way this screen ends.
            MultiplexedCallback(this, 4).call(it)
            finish()
        })
    }

    override fun createFragment(): Fragment {
        val fragment = SearchUsersFragment.newInstance(intent.getBooleanExtra("extra_return_user_as_result", false),
                true)
        return fragment
    }

    override fun getLayoutId() = R.layout.activity_search_users

    override fun initViews() {
        // SearchUserQueryListener reads socialSearchBus, so this injection must have run before
        // any query text arrives.
        Injector.obtain(this).inject(this)
    }

    companion object
}
