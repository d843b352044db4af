/*
 * Editor-action and keyboard-inset helpers for text fields and scrolling views. Each editor helper
 * installs the field's single OnEditorActionListener, so calling two of them on one field keeps
 * only the last.
 */
package velrato.android.common.extensions

import android.content.Context
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Runs the action when the keyboard's done key is pressed in this field. */
fun EditText.imeDone(action: () -> Unit) {
    // Sets the keyboard's action key to done, replacing any action that the layout gave.
    imeOptions = EditorInfo.IME_ACTION_DONE
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            action()
            true
        } else {
            false
        }
    }
}

/**
 * Runs the action when the field's own keyboard action (the layout's imeActionId, shown under its
 * imeActionLabel), the done key or the enter key is pressed.
 */
fun EditText.imeDoneCustomAction(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, event ->
        val enterPressed = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        // Checking imeActionId against 0 stops a field with no custom action from matching every
        // action id of 0. The enter key counts only on key down, so one press runs the action
        // once.
        if ((imeActionId != 0 && actionId == imeActionId) || actionId == EditorInfo.IME_ACTION_DONE || enterPressed) {
            action()
            true
        } else {
            false
        }
    }
}

/** Closes the keyboard when the field's last action (done) is pressed. */
fun EditText.hideKeyboardOnLastAction() {
    setOnEditorActionListener { view, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            // Clearing focus after hiding the keyboard means the field no longer holds the cursor.
            view.clearFocus()
            true
        } else {
            false
        }
    }
}

/**
 * Keeps the scrolling view's content reachable above the soft keyboard: while the keyboard covers
 * more than a quarter of the window, the view's bottom padding grows by the covered height.
 */
fun View.adjustForKeyboard() {
    // The padding at call time is the base that every later change adds to.
    val basePadding = paddingBottom
    viewTreeObserver.addOnGlobalLayoutListener {
        val visible = Rect()
        getWindowVisibleDisplayFrame(visible)
        val fullHeight = rootView.height
        val covered = fullHeight - visible.bottom
        // Example: a 2000 px root whose visible frame ends at 1200 is covered by 800. That is more
        // than 500, so the padding becomes base plus 800. A frame ending at 1900 covers only 100,
        // so the padding goes back to the base.
        val bottom = if (covered > fullHeight / 4) basePadding + covered else basePadding
        // The listener runs on every layout pass, and the padding is set only when it differs from
        // the current value.
        if (bottom != paddingBottom) {
            setPadding(paddingLeft, paddingTop, paddingRight, bottom)
        }
    }
}
