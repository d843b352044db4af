package velrato.android.common.presentation.google.smartlock.presenter

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.GoogleApiClient
import velrato.android.common.presentation.google.smartlock.view.GoogleSmartLockView
import javax.inject.Inject

/**
 * Keeps the user's email and password in Google Smart Lock while a screen is attached: the saved
 * credential is the one a later change replaces.
 */
class GoogleSmartLockPresenter @Inject constructor() {

    var view: GoogleSmartLockView? = null

    var googleApiClient: GoogleApiClient? = null

    /** The credential saved last, or null when none was saved. */
    var credential: Credential? = null

    fun attach(view: GoogleSmartLockView) {
        this.view = view
        googleApiClient = GoogleApiClient()
    }

    fun detach() {
        view = null
        googleApiClient = null
    }

    fun saveCredential(email: String, password: String) {
        val newCredential = Credential(email, password)
        Auth.CredentialsApi.save(googleApiClient, newCredential).setResultCallback { status ->
            if (status.isSuccess) {
                credential = newCredential
                view?.onCredentialSaved(newCredential)
            }
            view?.onSmartLockDone()
        }
    }
}
