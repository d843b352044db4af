package velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.view

import android.view.View

/**
 * One listener class shared by the toolbar and the booking button, told apart by mode.
 */
class CoachDetailClickListener(
        private val activity: CoachDetailActivity,
        private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 0 handles the toolbar navigation, any other mode the booking button
        when (mode) {
            // Same path as the system back button, so the connected coach ids are returned.
            0 -> activity.onBackPressed()
            else -> activity.presenter.run { view.showCoachProfileDetails(coachProfile) }
        }
    }

}
