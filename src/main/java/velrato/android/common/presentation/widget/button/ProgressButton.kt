/*
 * Swaps the button's text for a spinning circular progress icon and disables the button while work
 * runs. Afterwards it restores the saved text and enables the button again; isProgressShowing
 * reports which of the two states holds.
 */
package velrato.android.common.presentation.widget.button

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.button.MaterialButton

/**
 * A button that can show a spinner in place of its text while its action runs
 * (common.extensions' showProgress).
 */
class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs) {

    var isProgressShowing = false
        private set

    private var normalText: CharSequence? = null

    /**
     * Call this only while no progress shows: a second call would save the empty text as
     * normalText. Being internal, it can only be called from within this module.
     */
    internal fun startProgress() {
        normalText = text
        text = ""
        icon = CircularProgressDrawable(context).apply {
            // The spinner takes the text colour the button had.
            setColorSchemeColors(currentTextColor)
            start()
        }
        iconGravity = ICON_GRAVITY_TEXT_START
        isEnabled = false
        isProgressShowing = true
    }

    /** Stops the spinner and gives the button its text back. */
    fun hideProgress() {
        (icon as? CircularProgressDrawable)?.stop()
        normalText?.let { text = it }
        isProgressShowing = false
        showNormalState()
    }

    /** The button as it is when nothing runs: enabled, without spinner. */
    fun showNormalState() {
        icon = null
        isEnabled = true
    }
}
