/*
 * Shows the login flow's loader and error dialogs on the screen's activity, through dialogFactory.
 * initialize ties it to a presenter and settings, and AccessPresenter then reads those settings.
 * Until initialize runs, the settings are all false.
 */
package velrato.android.virtuagym.presentation.screen.access.virtuagym.view

import android.app.Dialog
import android.widget.ProgressBar
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * What the access (login) flow shows on the current screen: a blocking loader and its errors.
 */
class AccessView @Inject constructor() {

    @Inject
    lateinit var dialogFactory: DialogFactory

    lateinit var presenter: AccessPresenter

    var settings = AccessPresenter.Settings(false, false, false)

    private var loader: Dialog? = null

    fun initialize(presenter: AccessPresenter, settings: AccessPresenter.Settings) {
        this.presenter = presenter
        this.settings = settings
        // The presenter reports its login on this view, so the loader shown here is the one hidden.
        presenter.view = this
    }

    fun showLoader() {
        // A loader that is already showing is kept, so repeated calls, such as onAuthorized
        // followed by the sign-in, show one dialog.
        if (loader?.isShowing == true) return
        loader = Dialog(dialogFactory.activity).apply {
            // The dialog is not cancelable, so back cannot dismiss it while the request runs; only
            // hideLoader removes it.
            setCancelable(false)
            setContentView(ProgressBar(context))
            show()
        }
    }

    /** The OAuth authorization is done; signing in follows. */
    fun onAuthorized() {
        showLoader()
    }

    fun hideLoader() {
        // Does nothing when no loader is shown, so every error path can call it.
        loader?.dismiss()
        loader = null
    }

    fun showConnectionError() {
        dialogFactory.createErrorDialog(R.string.error_no_network_connection).show()
    }

    fun showLoginFailed() {
        dialogFactory.createErrorDialog(R.string.access_login_failed).show()
    }

    /** The error's own text, or a general one when it has none. */
    fun showErrorMessage(message: String?) {
        if (message.isNullOrEmpty()) {
            dialogFactory.createErrorDialog(R.string.access_unexpected_error).show()
        } else {
            dialogFactory.createMessageDialog(message).show()
        }
    }
}
