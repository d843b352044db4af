/*
 * Opens the shared progress detail screen, then points its presenter's two navigator fields at one
 * injected Navigator.
 */
package velrato.android.virtuagym.presentation.screen.progress.graphdetail.view

import android.os.Bundle
import velrato.android.features.progress.presentation.screen.detail.view.ProgressTrackerDetailActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator

/**
 * A body metric's graph (Navigator.openFitnessProgressTrackerDetail: "extra_metric_type", "extra_selected_date"):
 * the progress feature's detail screen, whose log and pro buttons go through the app's Navigator.
 */
class FitnessProgressTrackerDetailActivity : ProgressTrackerDetailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh Navigator is built and injected for each screen instance.
        val navigator = Navigator().also { Injector.obtain(this).inject(it) }
        // Assigned after super.onCreate, so anything the base screen does with the presenter
        // during its own onCreate happens before these navigators are set.
        presenter.progressNavigator = navigator
        presenter.proNavigator = navigator
    }
}
