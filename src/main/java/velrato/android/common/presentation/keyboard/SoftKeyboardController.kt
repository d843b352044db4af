package velrato.android.common.presentation.keyboard

import android.view.inputmethod.InputMethodManager
import android.os.IBinder
import android.view.View
import javax.inject.Inject

class SoftKeyboardController @Inject constructor() {

    @Inject
    lateinit var inputMethodManager: InputMethodManager

    fun hide(windowToken: IBinder?) {
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /** Opens the keyboard for the view, which should hold the focus. */
    fun showKeyboard(view: View) {
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
