package velrato.android.virtuagym.presentation.screen.progress.overview.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The progress overview (Navigator.openProgressOverview).
 * The screen's content is not part of the first commit: it shows its title with a back arrow.
 */
class ProgressOverviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_wrapper)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.progress_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
    }

    companion object {
        const val EXTRA_FROM_HOME = "extra_from_home"
        const val EXTRA_SELECTED_DATE = "extra_selected_date"

        @JvmStatic
        fun createIntent(context: Context, fromHome: Boolean, date: Timestamp?): Intent =
            Intent(context, ProgressOverviewActivity::class.java)
                .putExtra(EXTRA_FROM_HOME, fromHome)
                .putExtra(EXTRA_SELECTED_DATE, date)
    }
}
