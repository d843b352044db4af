/*
 * Filters editor actions by id. Only the chosen action runs onAction and is reported as handled
 * (true); any other id returns false, so the TextView keeps its default handling. NEXT is the only
 * action offered.
 */
package velrato.android.common.presentation.keyboard

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** Runs [onAction] when the keyboard's action button shows the given action and is pressed. */
abstract class SimpleEditorActionListener(private val action: Action) : TextView.OnEditorActionListener {

    enum class Action(val imeAction: Int) {
        NEXT(EditorInfo.IME_ACTION_NEXT)
    }

    abstract fun onAction()

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != action.imeAction) {
            return false
        }
        onAction()
        return true
    }
}
