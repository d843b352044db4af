/*
 * A floating action button tinted with the injected accent colour that can slide itself out of
 * view.
 */
package velrato.android.common.presentation.widget.fab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * A floating action button in the club's accent colour.
 */
class BrandAwareFab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FloatingActionButton(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor
    @Inject
    lateinit var dimensionConverter: DimensionConverter

    init {
        // Injection and tinting run only outside the layout editor's preview.
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            backgroundTintList = ColorStateList.valueOf(accentColor.color)
        }
    }

    /** Slides the button down below the bottom of its parent, then hides it. */
    fun animateOut() {
        val bottomMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        // The button moves down by its height plus its bottom margin; for example, 56 px tall with
        // a 16 px margin gives 72 px. A button resting that margin above its parent's bottom
        // therefore ends just below it. Visibility turns GONE only when the animation ends.
        animate().translationY((height + bottomMargin).toFloat()).withEndAction { visibility = GONE }.start()
    }
}
