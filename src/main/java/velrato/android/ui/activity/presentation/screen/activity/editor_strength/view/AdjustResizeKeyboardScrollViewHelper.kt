/*
 * Holds the state for keeping a scroll view clear of the soft keyboard: the view, a change
 * listener, whether the keyboard is shown, and its height.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor_strength.view

import android.view.View
import javax.inject.Inject

class AdjustResizeKeyboardScrollViewHelper @Inject constructor() {

    /**
     * Must be assigned before it is read, or Kotlin throws an uninitialized-property error.
     */
    lateinit var scrollView: View

    var keyboardChangeListener: AdjustResizeKeyboardScrollViewHelper.OnKeyboardChangeListener? = null

    var keyboardShown: Boolean = false

    var keyboardHeight: Int = 0

    interface OnKeyboardChangeListener {

        fun onKeyboardHeightChanged(height: Int)

        fun onKeyboardHidden()
    }
}
