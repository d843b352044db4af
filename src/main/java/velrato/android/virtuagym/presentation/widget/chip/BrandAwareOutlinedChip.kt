/*
 * Styles the chip at construction from the injected branding colours. One colour list drives both
 * the outline and the text, so they switch together when the checked state changes.
 */
package velrato.android.virtuagym.presentation.widget.chip

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.material.chip.Chip
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject

/**
 * An outlined chip in the club's colours: outline and text in the primary colour, in the accent
 * colour while checked.
 */
class BrandAwareOutlinedChip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Chip(context, attrs) {

    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var primaryColor: PrimaryColor

    init {
        // In a layout preview, injection is skipped and the chip keeps its default style.
        if (!isInEditMode) {
            Injector.viewComponent(this).injectBrandAwareOutlinedChip(this)
            // Order matters here. A colour list picks the first state set that matches, and the
            // empty set matches everything, so it must come last.
            val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
            val colors = ColorStateList(states, intArrayOf(accentColor.getColor(), primaryColor.getColor()))
            chipStrokeColor = colors
            // The density in pixels equals one dp; for example, it is 3 px on a density-3 screen.
            chipStrokeWidth = resources.displayMetrics.density
            chipBackgroundColor = ColorStateList.valueOf(Color.TRANSPARENT)
            setTextColor(colors)
        }
    }
}
