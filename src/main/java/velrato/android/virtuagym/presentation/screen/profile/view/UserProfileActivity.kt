/*
 * Creates the screen, hands itself to the presenter as the view and asks it to load the user named
 * in the intent. The presenter's answer fills in the name and avatar, or puts an error text where
 * the name goes.
 */
package velrato.android.virtuagym.presentation.screen.profile.view

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.click.ScreenClickListener
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.common.domain.model.usercompact.UserCompact
import velrato.android.virtuagym.presentation.screen.profile.presenter.UserProfilePresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A user's profile (Navigator.openUserProfile, the user in "extra_user_id"): the user's avatar and
 * name, and a button to write a post to the user.
 */
class UserProfileActivity : BaseActivity(), UserProfilePresenter.View {

    @Inject
    lateinit var presenter: UserProfilePresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before anything touches presenter or imageLoader, both of which are
        // lateinit.
        Injector.obtain(this).inject(this)
        setContentView(R.layout.activity_user_profile)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.user_profile_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        // Click type 14: compose a post on the user's own or this user's stream.
        findViewById<TextView>(R.id.user_profile_compose).setOnClickListener(ScreenClickListener(this, 14))
        presenter.view = this
        // Without the extra, the id defaults to the logged-in user, so the screen shows the user's
        // own profile.
        presenter.load(intent.getIntExtra("extra_user_id", presenter.userDetails.getUserId()))
    }

    override fun onDestroy() {
        // Unsubscribes the pending load so its answer cannot reach this destroyed activity.
        presenter.subscriptions.clear()
        super.onDestroy()
    }

    override fun showProfile(userProfile: UserCompact) {
        findViewById<TextView>(R.id.user_profile_name).text = userProfile.userName
        // With no avatar, the image view keeps whatever the layout put there.
        userProfile.avatar?.let { imageLoader.builder(it).into(findViewById<ImageView>(R.id.user_profile_avatar)) }
    }

    override fun showNetworkError() {
        // The error text goes into the name field; the screen has no separate error view.
        findViewById<TextView>(R.id.user_profile_name).setText(R.string.user_profile_network_error)
    }
}
