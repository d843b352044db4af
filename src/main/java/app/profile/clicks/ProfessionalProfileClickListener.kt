/*
 * Handles clicks in the professional profile editor by mode: 0 shows the options, 1 saves, and any
 * other value opens the editor for a new product.
 */
package app.profile.clicks

import android.view.View
import velrato.android.coaching.domain.model.coachprofile.CoachProfileProduct
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.view.ProfessionalProfileEditorActivity

class ProfessionalProfileClickListener(private val activity: ProfessionalProfileEditorActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        when (mode) {
            0 -> activity.presenter.view.showOptions()
            1 -> activity.presenter.onSaveClicked()
            else -> {
                // hasChanges is set before the editor opens, even if the new product is later left
                // empty.
                activity.presenter.hasChanges = true
                // The new product starts with an empty string and null, and takes the club
                // currency sign from preferences, which is null when that key is unset.
                activity.presenter.view.showProductEditor(
                    CoachProfileProduct(
                        "", null,
                        VelratoAppBase.prefs.preferences.getString("primary_club.currency_sign", null)
                    )
                )
            }
        }
    }
}
