/*
 * Builds an alert dialog with first and last name fields filled from userDetails. The OK button
 * sends the trimmed names through saveName; on failure a toast shows the error and the dialog
 * stays open.
 */
package velrato.android.common.presentation.widget.userProfile

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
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
 * Edits the user's first and last name; the app's subclass sends them (saveName). Once the server took them,
 * DialogResultAction stores them, tells the listener and closes the dialog.
 */
abstract class EditNameDialog : DialogFragment() {

    interface Listener {
        fun onNameChanged()
    }

    /**
     * Must be injected before onCreateDialog, which reads userDetails; a lateinit left unset
     * throws there.
     */
    @Inject lateinit var userMapper: UserMapper
    @Inject lateinit var userDetails: UserDetails

    var listener: Listener? = null

    /**
     * Null until onCreateDialog runs, then the dialog built there.
     */
    var innerDialog: Dialog? = null

    /**
     * Subscribed once for each OK tap.
     */
    abstract fun saveName(firstName: String, lastName: String): Single<ApiResponse>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Prefilled with the stored names, so OK without edits sends them unchanged.
        val firstNameText = EditText(context).apply { setHint(R.string.first_name); setText(userDetails.getFirstName()) }
        val lastNameText = EditText(context).apply { setHint(R.string.last_name); setText(userDetails.getLastName()) }
        val fields = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(firstNameText)
            addView(lastNameText)
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.name)
            .setView(fields)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // The positive button is bound after showing, so a failed save keeps the dialog open.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // Trimmed, so " Ann " is sent and stored as "Ann".
                val firstName = firstNameText.text.toString().trim()
                val lastName = lastNameText.text.toString().trim()
                // DialogResultAction gets this fragment and the names it sends on success. An
                // error shows its message, or the generic error text when it has none.
                saveName(firstName, lastName).subscribe(DialogResultAction(this, firstName, lastName, 0)) { error ->
                    Toast.makeText(context, error.message ?: getString(R.string.error), Toast.LENGTH_LONG).show()
                }
            }
        }
        innerDialog = dialog
        return dialog
    }
}
