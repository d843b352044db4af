package velrato.android.common.presentation.keyboard

import android.view.inputmethod.InputMethodManager
import android.os.IBinder
import javax.inject.Inject

class SoftKeyboardController @Inject constructor() {

    @Inject
    lateinit var inputMethodManager: InputMethodManager

    fun hide(windowToken: IBinder?) {
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }
}
