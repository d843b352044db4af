/*
 * A bottom sheet whose whole content is one padded text view with the FitZone explanation, built
 * in code in onCreateView. show opens it through the shared showBottomSheet extension with the
 * given anchor.
 */
package velrato.android.features.heartrate.presentation.widget.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.extensions.showBottomSheet
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The sheet that tells what sharing a heart rate session with the club's screens (FitZone) does. */
class FitzoneExplainBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            // The keyline1 dimension gives equal padding on all sides, as in the other heart rate
            // sheets.
            val padding = resources.getDimensionPixelSize(R.dimen.keyline1)
            setPadding(padding, padding, padding, padding)
            setText(R.string.fitzone_explain_text)
        }

    fun show(anchor: View) = showBottomSheet(anchor)
}
