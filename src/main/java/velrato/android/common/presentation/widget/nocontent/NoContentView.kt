/*
 * Shows an empty-state message as a centred text view, with the image as its top compound
 * drawable. setContent sets both the message and the image, and setIconSize can then resize that
 * image.
 */
package velrato.android.common.presentation.widget.nocontent

import velrato.android.common.domain.branding.PrimaryColor
import javax.inject.Inject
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
    @Inject
    lateinit var primaryColor: PrimaryColor


    init {
        gravity = Gravity.CENTER
    }

    fun setContent(@DrawableRes imageRes: Int?, @StringRes messageRes: Int) {
        // The index order is left, top, right, bottom; a null image becomes 0, which removes any
        // top drawable.
        setCompoundDrawablesWithIntrinsicBounds(0, imageRes ?: 0, 0, 0)
        setText(messageRes)
    }

    fun setContent(@DrawableRes imageRes: Int?, message: String) {
        setCompoundDrawablesWithIntrinsicBounds(0, imageRes ?: 0, 0, 0)
        text = message
    }

    /** Draws the image at the given size in pixels instead of its own. */
    fun setIconSize(width: Int, height: Int) {
        // Index 1 is the top drawable. Without one nothing happens, so call this after setContent,
        // which resets the image to its intrinsic size.
        val image = compoundDrawables[1] ?: return
        image.setBounds(0, 0, width, height)
        // setCompoundDrawables keeps the bounds just set, unlike the intrinsic-bounds variant.
        setCompoundDrawables(null, image, null, null)
    }

    /** This view has no action button, so there is nothing to hide; callers of views with one may call it. */
    fun hideButton() = Unit

    /** Lays the view out again for content set while it was hidden. */
    fun refresh() {
        requestLayout()
        invalidate()
    }
}
