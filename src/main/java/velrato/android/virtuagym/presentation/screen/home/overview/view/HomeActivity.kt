package velrato.android.virtuagym.presentation.screen.home.overview.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenFragment
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The home screen that Navigator.openHome opens for members (coaches get CoachHomeActivity): the
 * club's home screen. Its tabs are not part of the first commit.
 */
class HomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_wrapper)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.home_title)
        setSupportActionBar(toolbar)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.content, CustomHomeScreenFragment()).commit()
        }
    }

    companion object {
        const val EXTRA_SHOW_PRO_TRANSITION = "extra_show_pro_transition"
        const val EXTRA_SELECTED_DATE = "extra_selected_date"

        @JvmStatic
        fun createIntent(context: Context, showProTransitionIfRequired: Boolean): Intent =
            Intent(context, HomeActivity::class.java).putExtra(EXTRA_SHOW_PRO_TRANSITION, showProTransitionIfRequired)

        /** The home screen opened on a day (its diary), e.g. after a workout was logged for it. */
        @JvmStatic
        fun createIntentForDate(context: Context, date: Timestamp, showProTransitionIfRequired: Boolean): Intent =
            createIntent(context, showProTransitionIfRequired).putExtra(EXTRA_SELECTED_DATE, date)
    }
}
