/*
 * Lets a row of set views report taps by zero-based set position.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer

/** A row of an activity's sets that reports which set was clicked. */
interface StrengthSetContainer {

    interface OnSetClickedListener {
        /**
         * The position is the tapped set's index in the row.
         */
        fun onSetClicked(position: Int)
    }

    fun setOnSetClickedListener(listener: OnSetClickedListener)
}
