/*
 * Applies a new distance unit and starts a settings sync, showing the loading dialog until the
 * presenter finishes.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.presentation.widget.dialog.unit.DistanceUnitDialog

class DistanceUnitListener(private val activity: AccountSettingsActivity) : DistanceUnitDialog.DistanceSelectedListener {

    override fun onDistanceUnitSelected(distanceUnit: DistanceUnit) {
        val presenter = activity.presenter
        // Picking the unit already in use does nothing, so no loading dialog opens.
        if (distanceUnit != presenter.userDetails.getDistanceUnit()) {
            presenter.userDetails.setDistanceUnit(distanceUnit)

            // Show a loading dialog with a sync message
            presenter.view.showLoading()
            // The flag is raised before syncSettings so the presenter can tell which change it is
            // syncing.
            presenter.distanceUnitChanged = true
            presenter.syncSettings()
        }
    }
}
