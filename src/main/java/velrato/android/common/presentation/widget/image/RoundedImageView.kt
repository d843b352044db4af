/*
 * Clips an image view to an oval taken from its current width and height, so a square view becomes
 * a circle and a non-square one an ellipse.
 */
package velrato.android.common.presentation.widget.image

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image cut to a circle, as profile pictures are shown.
 */
class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        // Without clipping to the outline, the outline would only shape the shadow, and the
        // image's corners would still be drawn.
        clipToOutline = true
    }
}
