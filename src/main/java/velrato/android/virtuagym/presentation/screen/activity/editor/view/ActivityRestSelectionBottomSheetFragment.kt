/*
 * Bottom sheet where the user picks a rest time in seconds and reports the choice to the hosting
 * screen through Listener. The host must implement Listener, because onAttach casts the context to
 * it. The caller sets restSeconds, applyToAll and isForSingleSet before the view is built, and
 * onViewCreated reads them to fill the timer text and the apply-to-all button. The four buttons
 * share one RestSelectionClickListener class, each built with its own index from 0 to 3. Long
 * presses on the arrows go through the arrow click actions, which call the same click listeners
 * again.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.extensions.makeBold
import velrato.android.common.extensions.onLongClick
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.fragment_activity_rest_selection_bottom_sheet.*
import okhttp3.internal.format

class ActivityRestSelectionBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * The host receives either a rest for the current target or a rest to copy to every set, both
     * in whole seconds.
     */
    interface Listener {
        fun onRestSelected(restInSeconds: Int)
        fun onApplyRestToAllSets(restInSeconds: Int)
    }

    /**
     * Set from the host context in onAttach; onViewCreated checks it for null before wiring any
     * button.
     */
    var listener: ActivityRestSelectionBottomSheetFragment.Listener? = null

    /**
     * Whole seconds. The timer text splits it into minutes and seconds.
     */
    var restSeconds = defaultValue
    var applyToAll = false

    /** Set for a strength set's rest: only then is "apply to all sets" offered. */
    var isForSingleSet = false

    /**
     * Formats seconds as m:ss, with seconds padded to two digits. For example, 95 gives "1:35" and
     * 5 gives "0:05"; minutes are not padded, so 600 gives "10:00".
     */
    fun getTimerText(): CharSequence {
        return "${restSeconds / 60}:${format("%02d", restSeconds % 60)}"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An unchecked cast: a host that does not implement Listener throws ClassCastException
        // here.
        listener = context as ActivityRestSelectionBottomSheetFragment.Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_activity_rest_selection_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Injector.obtain(this).inject(this)
        // With no listener there is nobody to report to, so the sheet closes, even after state was
        // saved, and no button is wired.
        if (listener == null) {
            Logger.d("fragment was GC'ed")
            dismissAllowingStateLoss()
            return
        }

        arrow_forward.setOnClickListener(RestSelectionClickListener(this, 0))
        // A long press adds haptic feedback and then fires the same click as a short tap.
        arrow_forward.onLongClick(ArrowForwardClickAction(this))
        arrow_backward.setOnClickListener(RestSelectionClickListener(this, 1))
        arrow_backward.onLongClick(ArrowBackwardClickAction(this))
        ok_button.setOnClickListener(RestSelectionClickListener(this, 2))
        apply_to_all_text_button.setOnClickListener(RestSelectionClickListener(this, 3))
        timer.text = getTimerText()
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        apply_to_all_text_button.visibility = if (isForSingleSet) View.VISIBLE else View.GONE
        if (applyToAll)
            apply_to_all_text_button.makeBold()

        super.onCreate(savedInstanceState)
    }

    /**
     * The same style also reaches BottomSheetDialog in onCreateDialog, through the theme property.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Initial rest, which shows as "0:00".
         */
        const val defaultValue = 0
    }
}
