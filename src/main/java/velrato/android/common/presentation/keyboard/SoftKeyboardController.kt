/*
 * Wraps the injected InputMethodManager to hide the keyboard from a window or show it for one
 * view.
 */
package velrato.android.common.presentation.keyboard

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.os.IBinder
import javax.inject.Inject

class SoftKeyboardController @Inject constructor() {

    @Inject
    lateinit var inputMethodManager: InputMethodManager

    /**
     * With no flags, the hide is not limited to keyboards that were opened implicitly.
     */
    fun hide(windowToken: IBinder?) {
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /** Opens the soft keyboard for the given (focused) input view. */
    fun showKeyboard(view: View) {
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
