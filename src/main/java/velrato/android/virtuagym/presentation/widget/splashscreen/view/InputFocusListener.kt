/*
 * Passes a form field's text to the access presenter's focus-loss check when that field loses
 * focus; the field number chooses between the email and password checks.
 */
package velrato.android.virtuagym.presentation.widget.splashscreen.view

import android.view.View

import kotlinx.android.synthetic.main.fragment_access.*

/**
 * Focus listener of the access form's fields: field 1 is the email, field 0 the password. A field
 * is checked when the focus leaves it.
 */
class InputFocusListener(private val fragment: AccessFragment, private val field: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            return
        }
        // Any field number other than 1 is treated as the password field.
        if (field == 1) {
            fragment.presenter.onEmailFocusLost(fragment.email.getInputText())
        } else {
            fragment.presenter.onPasswordFocusLost(fragment.password.getInputText())
        }
    }
}
