package velrato.android.common.presentation.widget.userProfile

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import rx.Single
import rx.Subscription
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Edits the user's username; the app's subclass sends it (saveUsername). Once the server took it, it is stored,
 * the listener is told and the dialog closes.
 */
abstract class EditUsernameDialog : DialogFragment() {

    interface Listener {
        fun onUsernameChanged()
    }

    @Inject lateinit var userMapper: UserMapper
    @Inject lateinit var userDetails: UserDetails

    var listener: Listener? = null

    private var saving: Subscription? = null

    abstract fun saveUsername(userName: String): Single<ApiResponse>

    /** A dialog that the system restores is not injected, so it closes. */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (!::userDetails.isInitialized) {
            dismissAllowingStateLoss()
            return super.onCreateDialog(savedInstanceState)
        }
        val context = requireContext()
        val usernameText = EditText(context).apply { setText(userDetails.getUsername()) }
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.username)
            .setView(usernameText)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val userName = usernameText.text.toString().trim()
                saving = saveUsername(userName).subscribe({
                    VelratoAppBase.prefs.putString("profile.username", userName)
                    listener?.onUsernameChanged()
                    dismissAllowingStateLoss()
                }, { error ->
                    Toast.makeText(context, error.message ?: getString(R.string.error), Toast.LENGTH_LONG).show()
                })
            }
        }
        return dialog
    }

    /** A save that ends after the dialog is gone is dropped. */
    override fun onDestroy() {
        saving?.unsubscribe()
        super.onDestroy()
    }
}
