/*
 * Validates the access form before anything is submitted. The login and sign-up handlers check the
 * email first and then the password, stop at the first failure, show that field's error and move
 * focus to it, and pass only valid input on to the view with the email trimmed. The keyboard's
 * done action goes to whichever handler matches the view's current animation state. Focus-loss
 * checks show an error only for non-empty fields and never move focus. The view must be assigned
 * before any handler runs.
 */
package velrato.android.virtuagym.presentation.widget.splashscreen.presenter

import android.content.Context
import android.util.Patterns

import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.widget.splashscreen.view.AccessFragment

import javax.inject.Inject

/**
 * Checks the email and password of the access screen's form and hands valid ones to the screen's
 * listener as a login or a sign-up.
 */
class AccessFragmentPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var context: Context
    @Inject lateinit var accessPresenter: AccessPresenter

    /**
     * Assigned by the fragment before events arrive; every handler reads it.
     */
    lateinit var view: View

    interface View {
        var animationState: AccessFragment.AnimationState
        fun showNetworkError()
        fun showPasswordError()
        fun showEmailError()
        fun startSsoLogin()
        fun onSignUpRequested(email: String, password: String)
        fun onLoginRequested(email: String, password: String)
        fun notifyCancel()
        fun clearEmailInput()
        fun clearPasswordInput()
        fun hideDevSettingsButton()
        fun focusEmailField()
        fun focusPasswordField()
        fun showMessage(message: String)

        /** The single sign-on token arrived and was stored. */
        fun onAuthorized()

        /**
         * By default an error is shown like any other message; a view can override this.
         */
        fun showError(message: String) = showMessage(message)
    }

    fun onLoginClicked(email: String, password: String) {
        if (isValid(email, password)) {
            // Only the email is trimmed; the password is passed on exactly as typed.
            view.onLoginRequested(email.trim(), password)
        }
    }

    fun onSignUpClicked(email: String, password: String) {
        if (isValid(email, password)) {
            view.onSignUpRequested(email.trim(), password)
        }
    }

    /** "Done" on the keyboard in the password field submits the form of the mode on screen. */
    fun onPasswordInputDone(email: String, password: String) {
        when (view.animationState) {
            AccessFragment.AnimationState.LOGIN -> onLoginClicked(email, password)
            AccessFragment.AnimationState.SIGN_UP -> onSignUpClicked(email, password)
            // In the initial state neither form is showing, so the done action submits nothing.
            AccessFragment.AnimationState.INITIAL -> Unit
        }
    }

    /** A field that loses focus with text in it is checked at once; an empty one is left alone. */
    fun onEmailFocusLost(email: String) {
        if (email.isNotEmpty() && !isValidEmail(email)) {
            view.showEmailError()
        }
    }

    fun onPasswordFocusLost(password: String) {
        if (password.isNotEmpty() && password.length < MIN_PASSWORD_LENGTH) {
            view.showPasswordError()
        }
    }

    /**
     * The email is checked first, so when both fields are invalid only the email error appears and
     * the email field gets focus.
     */
    private fun isValid(email: String, password: String): Boolean {
        if (!isValidEmail(email)) {
            view.showEmailError()
            view.focusEmailField()
            return false
        }
        // The password is measured untrimmed; six spaces meet the minimum of 6.
        if (password.length < MIN_PASSWORD_LENGTH) {
            view.showPasswordError()
            view.focusPasswordField()
            return false
        }
        return true
    }

    private fun isValidEmail(email: String) =
        email.trim().length >= MIN_EMAIL_LENGTH && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    companion object {
        /** The fragment's error texts name 6 as the minimum for both fields. */
        const val MIN_PASSWORD_LENGTH = 6
        const val MIN_EMAIL_LENGTH = 6
    }
}
