package velrato.android.common.presentation.google.smartlock.presenter

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.GoogleApiClient
import velrato.android.common.presentation.google.smartlock.view.GoogleSmartLockView
import javax.inject.Inject

/** Reads and saves the user's sign-in (email and password) in Smart Lock for the attached screen. */
class GoogleSmartLockPresenter @Inject constructor() {

    var view: GoogleSmartLockView? = null

    lateinit var googleApiClient: GoogleApiClient

    /** The saved sign-in, null while there is none. */
    var credential: Credential? = null

    fun attach(view: GoogleSmartLockView) {
        this.view = view
        googleApiClient = GoogleApiClient(view.getActivity())
        credential = Auth.CredentialsApi.saved
        view.onSmartLockDone()
    }

    fun detach() {
        view = null
    }

    fun saveCredential(email: String, password: String) {
        val newCredential = Credential(email, password)
        Auth.CredentialsApi.save(googleApiClient, newCredential).setResultCallback { status ->
            if (status.isSuccess) {
                credential = newCredential
                view?.onCredentialSaved(newCredential)
            }
        }
    }
}
