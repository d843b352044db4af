/*
 * Click handler that hides the soft keyboard through the editor activity, whichever view was
 * clicked.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.view.View

internal class SoftKeyboardClickListener(
    private val activity: ActivityEditorActivity
) : (View) -> Unit {

    override fun invoke(button: View) {
        activity.hideSoftKeyboard()
    }
}
