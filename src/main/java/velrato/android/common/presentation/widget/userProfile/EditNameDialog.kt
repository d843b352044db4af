package velrato.android.common.presentation.widget.userProfile

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.dialog.callbacks.DialogResultAction
import rx.Single
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Edits the user's first and last name; the app's subclass sends them (saveName). Once sent,
 * DialogResultAction stores them, tells the listener and closes the dialog.
 */
abstract class EditNameDialog : DialogFragment() {

    interface Listener {
        fun onNameChanged()
    }

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var userMapper: UserMapper

    var listener: Listener? = null

    var innerDialog: Dialog? = null

    abstract fun saveName(firstName: String, lastName: String): Single<ApiResponse>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val firstName = EditText(requireContext()).apply {
            setHint(R.string.first_name)
            setText(userDetails.getFirstName().takeUnless { it == "-" })
        }
        val lastName = EditText(requireContext()).apply {
            setHint(R.string.last_name)
            setText(userDetails.getLastName().takeUnless { it == "-" })
        }
        val fields = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(firstName)
            addView(lastName)
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings_name)
            .setView(fields)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
        // The positive button is bound after showing, so a failed save keeps the dialog open.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val first = firstName.text.toString().trim()
                val last = lastName.text.toString().trim()
                if (first.isEmpty()) {
                    firstName.error = getString(R.string.first_name)
                } else {
                    saveName(first, last).subscribe(DialogResultAction(this, first, last, 0)) { error ->
                        firstName.error = error.message
                    }
                }
            }
        }
        innerDialog = dialog
        return dialog
    }
}
