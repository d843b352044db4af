/*
 * Builds a height dialog and wires its OK and Cancel buttons to this fragment. OK copies the
 * entered height into the injected user details before dismissing, and Cancel only dismisses, so
 * nothing is saved.
 */
package velrato.android.common.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.height.UserHeightDialog
import javax.inject.Inject

/** Shows the height dialog; OK saves the typed height to the profile and closes it. */
class UserHeightDialogFragment : DialogFragment() {

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var userDetails: UserDetails

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val heightDialog = UserHeightDialog(requireContext())
        // Injection goes through the new dialog's window decor view, so it can only run once the
        // dialog exists. It fills userDetails before any button can be pressed.
        CommonInjector.getViewComponent(heightDialog.window!!.decorView).injectUserHeightDialogFragment(this)
        heightDialog.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                userDetails.setHeight(heightDialog.getHeight())
                dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dismiss()
            }
        }
        return heightDialog
    }
}
