/*
 * A vertical row view that builds its own title and value TextViews in code instead of inflating a
 * layout. The title is read once from the android:text attribute of the XML that declares the row,
 * and setTitle or setSubtitle replace either text later. enable and disable toggle the enabled
 * state and switch the row between full and half opacity.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One row of the account settings screen: a title (the layout's android:text) over the current value; a disabled
 * row takes no clicks.
 */
class AccountSettingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val subtitleView = TextView(context)

    init {
        orientation = VERTICAL
        titleView.text = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run {
            val text = getText(0)
            recycle()
            text
        }
        titleView.textSize = 16f
        subtitleView.textSize = 14f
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
        alpha = 0.5f
    }
}
