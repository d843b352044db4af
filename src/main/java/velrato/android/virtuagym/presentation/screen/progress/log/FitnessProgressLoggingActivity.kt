package velrato.android.virtuagym.presentation.screen.progress.log

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Logging a body metric (Navigator.openFitnessProgressLogging: "extra_metric_type", "extra_selected_date").
 * The screen's content is not part of the first commit: it shows its title with a back arrow.
 */
class FitnessProgressLoggingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_wrapper)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.progress_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
    }
}
