/*
 * Serves as a (View) -> Unit click handler: it ignores the clicked view and asks the session
 * presenter's navigator to open the activity browser, with a default flow config and the pick sent
 * back as a result.
 */
package velrato.android.virtuagym.presentation.screen.ant.view

import android.view.View
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig

/**
 * Opens the activity browser to pick the activity the ANT session records; its result (request
 * code 31) comes back in CoachAntSessionActivity.onActivityResult.
 */
class ActivityCardListener(private val activity: CoachAntSessionActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.presenter.navigator.openActivityBrowser(
            setAsResultReceiver = true,
            flowConfig = ActivityFlowConfig.Builder().build()
        )
    }
}
