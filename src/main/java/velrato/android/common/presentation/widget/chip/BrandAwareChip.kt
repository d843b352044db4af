/*
 * Injects the primary colour at construction and applies it once to the text and the outline, with
 * the outline as wide as rounded_button_stroke_width. In the layout editor the chip keeps its
 * theme look.
 */
package velrato.android.common.presentation.widget.chip

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.chip.Chip
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A chip outlined and written in the club's primary colour.
 */
class BrandAwareChip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Chip(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    init {
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            setTextColor(primaryColor.color)
            chipStrokeColor = ColorStateList.valueOf(primaryColor.color)
            // getDimension keeps the fractional pixel width that getDimensionPixelSize would
            // round.
            chipStrokeWidth = resources.getDimension(R.dimen.rounded_button_stroke_width)
        }
    }
}
