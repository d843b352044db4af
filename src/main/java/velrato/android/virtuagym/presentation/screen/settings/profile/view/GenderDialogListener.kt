/*
 * Saves the chosen gender to UserDetails and refreshes the subtitles, with no sync or presenter
 * refresh.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.presentation.widget.dialog.gender.GenderDialog

class GenderDialogListener(private val activity: AccountSettingsActivity) : GenderDialog.GenderSelectedListener {

    override fun onGenderSelected(gender: Gender) {
        val presenter = activity.presenter
        presenter.userDetails.setGender(gender)
        presenter.view.updateSubtitles()
    }
}
