/*
 * Expands a BottomSheetDialog as soon as it is shown and lets the user hide it by swiping. The
 * peek height is set to the sheet's measured height, so even the collapsed state shows the whole
 * sheet. The three shared instances in the companion differ only in type, and every type gets the
 * same settings.
 */
package velrato.android.common.presentation.widget.bottomsheet

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class BottomSheetShowListener(private val type: Int) : DialogInterface.OnShowListener {

    /**
     * The cast assumes this listener is only set on a BottomSheetDialog; any other dialog throws
     * ClassCastException. If the sheet has not been measured yet, measuredHeight is 0.
     */
    override fun onShow(di: DialogInterface) {
        when (type) {
            DEFAULT -> {
                val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                behavior.isHideable = true
                behavior.peekHeight = bottomSheet.measuredHeight
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            MONTH_CALENDAR -> {
                val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                behavior.isHideable = true
                behavior.peekHeight = bottomSheet.measuredHeight
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> {
                val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                behavior.isHideable = true
                behavior.peekHeight = bottomSheet.measuredHeight
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Apart from type the listeners hold no state, so one instance can be shared by many dialogs.
     */
    companion object {
        private const val DEFAULT = 0
        private const val MONTH_CALENDAR = 1
        private const val CALENDAR_ACTIONS = 2

        val DEFAULT_SHOW_LISTENER = BottomSheetShowListener(DEFAULT)
        val MONTH_CALENDAR_SHOW_LISTENER = BottomSheetShowListener(MONTH_CALENDAR)
        val CALENDAR_ACTIONS_SHOW_LISTENER = BottomSheetShowListener(CALENDAR_ACTIONS) }
}
