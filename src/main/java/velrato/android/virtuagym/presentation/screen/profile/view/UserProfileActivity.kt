package velrato.android.virtuagym.presentation.screen.profile.view

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * A user's profile (Navigator.openUserProfile, the user in "extra_user_id").
 * The screen's content is not part of the first commit: it shows its title with a back arrow.
 */
class UserProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_wrapper)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.user_profile_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
    }
}
