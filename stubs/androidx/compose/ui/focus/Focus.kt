// Stand-in for Compose's focus (Jetpack Compose is not served): a FocusRequester focuses the view
// that its modifier was applied to.
package androidx.compose.ui.focus

import android.view.View
import androidx.compose.ui.FocusChangedElement
import androidx.compose.ui.FocusRequesterElement
import androidx.compose.ui.Modifier

class FocusRequester {
    internal var view: View? = null

    /**
     * With no view yet this does nothing, where Compose's FocusRequester throws
     * IllegalStateException when no focusRequester modifier holds it.
     */
    fun requestFocus() {
        view?.requestFocus()
    }
}

class FocusState(val isFocused: Boolean)

fun Modifier.focusRequester(focusRequester: FocusRequester): Modifier = then(FocusRequesterElement(focusRequester))

fun Modifier.onFocusChanged(onFocusChanged: (FocusState) -> Unit): Modifier = then(FocusChangedElement(onFocusChanged))
