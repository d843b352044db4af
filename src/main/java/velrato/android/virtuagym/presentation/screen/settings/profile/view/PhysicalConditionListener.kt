/*
 * Stores the chosen physical condition's technical name in the prefs, tells UserDetails the
 * profile changed, then refreshes the subtitles, where the wheelchair row reads "yes" only for
 * WHEELCHAIR.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.physicalcondition.PhysicalCondition
import velrato.android.common.presentation.widget.dialog.physicalcondition.PhysicalConditionDialog

class PhysicalConditionListener(private val activity: AccountSettingsActivity) : PhysicalConditionDialog.Listener {

    override fun onPhysicalConditionSelected(condition: PhysicalCondition) {
        val presenter = activity.presenter
        val details = presenter.userDetails
        // Update shared preferences
        VelratoAppBase.prefs.putString("profile.physical_condition", condition.technicalName)

        // Runs after the prefs write so the change notice covers the new value.
        details.onProfileChanged()
        presenter.view.updateSubtitles()
    }
}
