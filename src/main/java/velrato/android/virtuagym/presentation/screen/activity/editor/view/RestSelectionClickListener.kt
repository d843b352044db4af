/*
 * A single click listener class serves every button of the rest selection sheet, and the
 * constructor's code picks the action. The step codes change the fragment's restSeconds by
 * REST_STEP_SECONDS and redraw its timer text. The confirming codes pass the current value to the
 * fragment's listener.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.view.View
import kotlinx.android.synthetic.main.fragment_activity_rest_selection_bottom_sheet.*
import kotlin.math.max

/**
 * The rest sheet's buttons, told apart by code: 0 forward (more rest), 1 backward (less rest, not
 * below 0), 2 ok (this rest for the selected set or activity), 3 apply the rest to all sets.
 */
internal class RestSelectionClickListener(
    private val fragment: ActivityRestSelectionBottomSheetFragment,
    private val code: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any other code does nothing.
        when (code) {
            0 -> {
                fragment.restSeconds += REST_STEP_SECONDS
                fragment.timer.text = fragment.getTimerText()
            }
            1 -> {
                // Clamped at zero: 3 seconds minus 5 gives 0, not -2.
                fragment.restSeconds = max(0, fragment.restSeconds - REST_STEP_SECONDS)
                fragment.timer.text = fragment.getTimerText()
            }
            2 -> fragment.listener?.onRestSelected(fragment.restSeconds)
            3 -> fragment.listener?.onApplyRestToAllSets(fragment.restSeconds)
        }
    }

    companion object {
        const val REST_STEP_SECONDS = 5
    }
}
