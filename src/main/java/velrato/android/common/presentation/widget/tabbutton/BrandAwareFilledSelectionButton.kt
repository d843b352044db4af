/*
 * Draws a centred text button that, when selected, is filled with the injected primary colour and
 * shows white text, and otherwise shows primary-coloured text on a transparent background. Writing
 * selected only records the state; refresh draws it.
 */
package velrato.android.common.presentation.widget.tabbutton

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
 * A tab-like button of a row of choices, filled with the club's primary colour while [selected].
 * [refresh] shows a change of [selected].
 */
class BrandAwareFilledSelectionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    // View already holds setSelected, which draws at once; this one waits for refresh.
    @set:JvmName("setSelectedToRefresh")
    @get:JvmName("isSelectedToRefresh")
    var selected = false

    /**
     * The selected initialiser runs before this block, so the first refresh draws the unselected
     * look.
     */
    init {
        gravity = Gravity.CENTER
        // Layout previews skip injection, so they also skip refresh, which reads primaryColor.
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            refresh()
        }
    }

    fun refresh() {
        isSelected = selected
        setTextColor(if (selected) Color.WHITE else primaryColor.color)
        // A new drawable is built on each refresh, so buttons never share a background.
        background = GradientDrawable().apply {
            cornerRadius = resources.getDimension(R.dimen.items_corner_radius)
            setColor(if (selected) primaryColor.color else Color.TRANSPARENT)
        }
    }
}
