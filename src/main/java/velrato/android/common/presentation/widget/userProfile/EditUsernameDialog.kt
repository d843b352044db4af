package velrato.android.common.presentation.widget.userProfile

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import rx.Single
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Edits the user's username; the app's subclass sends it (saveUsername). Once sent, it is stored, the
 * listener is told and the dialog closes; a failed request keeps the dialog open with the error.
 */
abstract class EditUsernameDialog : DialogFragment() {

    interface Listener {
        fun onUsernameChanged()
    }

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var userMapper: UserMapper

    var listener: Listener? = null

    abstract fun saveUsername(userName: String): Single<ApiResponse>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val field = EditText(requireContext()).apply {
            inputType = android.text.InputType.TYPE_CLASS_TEXT
            setText(userDetails.getUsername())
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings_username)
            .setView(field)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val value = field.text.toString().trim()
                if (value.isEmpty()) {
                    field.error = getString(R.string.settings_username)
                } else {
                    saveUsername(value).subscribe({
                        VelratoAppBase.prefs.putString("profile.username", value)
                        listener?.onUsernameChanged()
                        dismiss()
                    }, { error ->
                        field.error = error.message
                    })
                }
            }
        }
        return dialog
    }
}
