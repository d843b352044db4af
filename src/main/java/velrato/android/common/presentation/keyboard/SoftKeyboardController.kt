package velrato.android.common.presentation.keyboard

import android.view.inputmethod.InputMethodManager
import javax.inject.Inject

class SoftKeyboardController @Inject constructor() {

    @Inject
    lateinit var inputMethodManager: InputMethodManager
}
