package velrato.android.common.presentation.widget.nocontent

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** Tells that a screen has nothing to show: an optional image above a message. */
class NoContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
    }

    fun setContent(@DrawableRes imageRes: Int?, @StringRes messageRes: Int) {
        setCompoundDrawablesWithIntrinsicBounds(0, imageRes ?: 0, 0, 0)
        setText(messageRes)
    }

    fun setContent(@DrawableRes imageRes: Int?, message: String) {
        setCompoundDrawablesWithIntrinsicBounds(0, imageRes ?: 0, 0, 0)
        text = message
    }

    /** Lays the view out again for content set while it was hidden. */
    fun refresh() {
        requestLayout()
        invalidate()
    }
}
