/*
 * A vertical LinearLayout, aligned to the end, whose last child is a menu button it creates
 * itself. Every other child is an entry whose visibility follows isExpanded. The overridden
 * addView keeps entries above the button and hides or shows each new entry to match the current
 * state. expand and collapse change the state, the entries and the button's rotation together.
 */
package velrato.android.common.presentation.widget.fab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * A floating action button in the club's accent colour that opens a menu: the views the layout
 * puts inside are its entries, shown above the button while the menu is expanded. A tap on the
 * button expands or collapses it.
 */
class BrandAwareFabMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    var isExpanded = false
        private set

    private val menuButton = FloatingActionButton(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.END
        menuButton.setImageResource(android.R.drawable.ic_input_add)
        menuButton.setOnClickListener { if (isExpanded) collapse(true) else expand() }
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            menuButton.backgroundTintList = ColorStateList.valueOf(accentColor.color)
        }
        // The button is added through the overridden addView, which keeps it at the end. Children
        // the layout inflates afterwards are placed before it.
        addView(menuButton)
    }

    // Entries go above the menu button and show only while the menu is expanded.
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // An index of -1 means append. For an entry it becomes childCount - 1, so if the button
        // sits last at position 2, a new entry goes in at 2 and the button moves to 3. Explicit
        // indices are kept as given.
        super.addView(child, if (child == menuButton || index >= 0) index else childCount - 1, params)
        if (child != menuButton) {
            child.visibility = if (isExpanded) VISIBLE else GONE
        }
    }

    fun expand() {
        isExpanded = true
        showEntries(true)
        menuButton.animate().rotation(EXPANDED_ROTATION).start()
    }

    fun collapse(animate: Boolean) {
        isExpanded = false
        showEntries(false)
        if (animate) {
            menuButton.animate().rotation(0f).start()
        } else {
            menuButton.rotation = 0f
        }
    }

    private fun showEntries(show: Boolean) {
        for (index in 0 until childCount) {
            getChildAt(index).takeIf { it != menuButton }?.visibility = if (show) VISIBLE else GONE
        }
    }

    companion object {
        private const val EXPANDED_ROTATION = 45f
    }
}
