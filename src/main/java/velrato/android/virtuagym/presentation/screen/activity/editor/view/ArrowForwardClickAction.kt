/*
 * Turns a long press on the forward arrow into a long-press haptic pulse followed by one ordinary
 * click.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.view.HapticFeedbackConstants
import android.view.View
import kotlinx.android.synthetic.main.fragment_activity_rest_selection_bottom_sheet.*

internal class ArrowForwardClickAction(
    private val fragment: ActivityRestSelectionBottomSheetFragment
) : (View) -> Unit {

    override fun invoke(button: View) {
        // performHapticFeedback does nothing on a view whose haptic flag is off, so the flag is
        // switched on first.
        fragment.arrow_forward.isHapticFeedbackEnabled = true
        fragment.arrow_forward.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        // Reuses the arrow's click listener, so the step change is defined only there.
        fragment.arrow_forward.callOnClick()
    }
}
