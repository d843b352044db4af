/*
 * A centred text view styled as a rounded button in the injected primary colour. activate gives it
 * a filled look and deactivate an outlined one. Each call builds a new rounded background with a
 * primary-colour border and changes only the fill and the text colour.
 */
package velrato.android.common.presentation.widget.filterbutton

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A button that opens a filter and shows its choice: outlined in the club's primary colour while
 * the filter holds no choice, filled with it once the filter is active.
 */
class BrandAwareFilterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    init {
        gravity = Gravity.CENTER
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            // The button starts outlined. In the layout editor's preview no style is applied, and
            // activate or deactivate must not run there, because primaryColor is not set.
            deactivate()
        }
    }

    /** The filter holds a choice (the button is filled). */
    var isActive: Boolean = false
        private set

    fun activate() {
        isActive = true
        setTextColor(Color.WHITE)
        background = roundedBackground(primaryColor.color)
    }

    fun deactivate() {
        isActive = false
        setTextColor(primaryColor.color)
        background = roundedBackground(Color.TRANSPARENT)
    }

    private fun roundedBackground(fillColor: Int) = GradientDrawable().apply {
        // The corner radius and stroke width come from dimension resources, so all filter buttons
        // share them.
        cornerRadius = resources.getDimension(R.dimen.items_corner_radius)
        setColor(fillColor)
        setStroke(resources.getDimensionPixelSize(R.dimen.rounded_button_stroke_width), primaryColor.color)
    }
}
