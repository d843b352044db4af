/*
 * A vertical settings row built in code: a title TextView, filled once from the android:text
 * attribute of its XML declaration, sits above a value TextView that setSubtitle fills. The row
 * pads itself according to screen density. disable turns clicks off and dims it to DISABLED_ALPHA.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of the account settings: its title (the layout's android:text) over the current value.
 * A disabled row does not take clicks.
 */
class SettingsItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val subtitleView = TextView(context)

    init {
        orientation = VERTICAL
        // Converts 16 dp to pixels: at density 2.0 this gives 32 px at the sides and 16 px above
        // and below.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = attributes.getText(0)
        attributes.recycle()
        addView(titleView)
        addView(subtitleView)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setSubtitle(subtitle: String) {
        subtitleView.text = subtitle
    }

    fun enable() {
        isEnabled = true
        alpha = 1f
    }

    fun disable() {
        isEnabled = false
        alpha = DISABLED_ALPHA
    }

    private companion object {
        const val DISABLED_ALPHA = 0.5f
    }
}
