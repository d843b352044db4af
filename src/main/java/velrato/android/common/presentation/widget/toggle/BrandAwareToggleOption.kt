/*
 * Draws one option of a choice group in the injected primary colour. setToggleState paints it
 * chosen or not and sets its tap action, and it may be called again whenever the choice changes.
 */
package velrato.android.common.presentation.widget.toggle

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
 * One option of a single choice: filled with the club's primary colour while chosen, outlined
 * with it otherwise.
 */
class BrandAwareToggleOption @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    init {
        gravity = Gravity.CENTER
        // Previews skip injection, so setToggleState works only in a running app, where
        // primaryColor is set.
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
        }
    }

    /** Shows whether the option is chosen; a tap on it runs [onClick]. */
    fun setToggleState(selected: Boolean, onClick: () -> Unit) {
        isSelected = selected
        setTextColor(if (selected) Color.WHITE else primaryColor.color)
        background = GradientDrawable().apply {
            cornerRadius = resources.getDimension(R.dimen.items_corner_radius)
            setColor(if (selected) primaryColor.color else Color.TRANSPARENT)
            // The stroke is primary in both states, so an option keeps the same size and outline
            // when it is chosen.
            setStroke(resources.getDimensionPixelSize(R.dimen.rounded_button_stroke_width), primaryColor.color)
        }
        // This replaces any earlier listener, so only the latest onClick runs.
        setOnClickListener { onClick() }
    }
}
