/*
 * Links one view to the credentials API. attach records the view, builds a client on the view's
 * activity, reads the saved credential and reports back through onSmartLockDone. saveCredential
 * uses the client that attach creates, so attach must run first. The credential field changes only
 * when a save reports success.
 */
package velrato.android.common.presentation.google.smartlock.presenter

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.GoogleApiClient
import velrato.android.common.presentation.google.smartlock.view.GoogleSmartLockView
import javax.inject.Inject

/**
 * Keeps the user's email and password in the Smart Lock credential store: attaching reads the saved credential,
 * saveCredential stores a new one and tells the view.
 */
class GoogleSmartLockPresenter @Inject constructor() {

    /**
     * Set by attach; reading it before then throws.
     */
    lateinit var googleApiClient: GoogleApiClient

    /** The saved credential, null when none is saved. */
    var credential: Credential? = null

    private var view: GoogleSmartLockView? = null

    fun attach(view: GoogleSmartLockView) {
        this.view = view
        googleApiClient = GoogleApiClient(view.getActivity())
        credential = Auth.CredentialsApi.request(googleApiClient)
        view.onSmartLockDone()
    }

    /**
     * After detach, a late save result still updates credential but reaches no view.
     */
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
