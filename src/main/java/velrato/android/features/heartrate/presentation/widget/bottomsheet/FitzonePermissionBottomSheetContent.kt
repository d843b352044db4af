/*
 * Its constructor builds a vertical column of the permission text and two buttons, accept above
 * decline. Each button calls its own listener method and does nothing else, so closing the sheet
 * or storing the answer is left to the listener.
 */
package velrato.android.features.heartrate.presentation.widget.bottomsheet

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Asks whether the heart rate session may be shared with the club's screens (FitZone); the answer
 * goes to the listener.
 */
class FitzonePermissionBottomSheetContent(context: Context, listener: Listener) : LinearLayout(context) {

    /**
     * Called only from the button click handlers; the view keeps no answer of its own.
     */
    interface Listener {
        fun onAcceptClicked()
        fun onDeclineClicked()
    }

    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.keyline1)
        setPadding(padding, padding, padding, padding)
        addView(TextView(context).apply { setText(R.string.fitzone_permission_text) })
        addView(Button(context).apply {
            setText(R.string.fitzone_permission_accept)
            setOnClickListener { listener.onAcceptClicked() }
        })
        addView(Button(context).apply {
            setText(R.string.fitzone_permission_decline)
            setOnClickListener { listener.onDeclineClicked() }
        })
    }
}
