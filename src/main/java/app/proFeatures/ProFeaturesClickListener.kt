package app.proFeatures

import android.view.View
import velrato.android.common.presentation.screen.pro.features.view.ProFeaturesActivity

/**
 * Action 0 closes the screen, any other action starts the upgrade.
 */
class ProFeaturesClickListener(
  val activity: ProFeaturesActivity,
  val action: Int) : View.OnClickListener {

  override fun onClick(view: View) {
    when (action) {
      // Both actions go through the presenter's view rather than the activity directly.
      0 -> activity.presenter.view.finish()
      else -> activity.presenter.view.onUpgradeClicked()
    }
  }
}
