/*
 * Keeps a style flag and recolours the button in updateState, from that flag and from isEnabled.
 * Construction and both style setters call updateState; injection and the first colouring are
 * skipped in the layout editor.
 */
package velrato.android.common.presentation.widget.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A button with rounded corners in the club's accent colour: filled in the primary style (the
 * default), outlined in the secondary style, and grey while disabled.
 */
class BrandAwareRoundedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    private var primaryStyle = true

    init {
        cornerRadius = resources.getDimensionPixelSize(R.dimen.rounded_button_corner_radius)
        // In the layout editor accentColor stays unset, so calling either style setter or
        // updateState there would throw.
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            updateState()
        }
    }

    fun setPrimaryStyle() {
        primaryStyle = true
        setTextColor(Color.WHITE)
        updateState()
    }

    fun setSecondaryStyle() {
        primaryStyle = false
        setTextColor(accentColor.color)
        updateState()
    }

    /** Colours the button for its style and whether it is enabled. */
    fun updateState() {
        val color = if (isEnabled) accentColor.color else ContextCompat.getColor(context, R.color.secondary_grey)
        backgroundTintList = ColorStateList.valueOf(if (primaryStyle) color else Color.TRANSPARENT)
        strokeColor = ColorStateList.valueOf(color)
        strokeWidth = if (primaryStyle) 0 else resources.getDimensionPixelSize(R.dimen.rounded_button_stroke_width)
    }
}
