/*
 * Checks the sign-in form before handing it to the shared AccessPresenter. login reports missing
 * input through the View callback; otherwise it passes on a trimmed email and the password as
 * typed. The screen must set both lateinit fields before login is called.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.presenter

import velrato.android.vg_oauth.domain.prefs.VgOauthStatePrefsInteractor
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import javax.inject.Inject

/**
 * The app's sign-in screen: email and password, or the platform's OAuth sign-in (whose token
 * answer MultiplexedCallback case 2 hands back here to finish the login).
 */
class CmaAccessPresenter @Inject constructor() {

    @Inject
    lateinit var accessPresenter: AccessPresenter

    /** The OAuth state store; the screen sets it, as it is made from the screen's context. */
    lateinit var vgOauthStatePrefsInteractor: VgOauthStatePrefsInteractor

    lateinit var view: View

    fun login(email: String, password: String) {
        if (email.isBlank() || password.isEmpty()) {
            view.showMissingCredentials()
        } else {
            accessPresenter.login(email.trim(), password)
        }
    }

    interface View {
        fun showError(message: String)
        fun showMissingCredentials()
    }
}
