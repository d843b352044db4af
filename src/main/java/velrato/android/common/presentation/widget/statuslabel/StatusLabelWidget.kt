/*
 * Lays out an icon and a text in a horizontal row on a rounded GradientDrawable background.
 * setStatusColor applies its colours at once. The text and icon only change when updateLabel is
 * called after the properties are set.
 */
package velrato.android.common.presentation.widget.statuslabel

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * A rounded label with an optional icon and a text, coloured by its status. [labelText] and
 * [iconRes] are shown on [updateLabel].
 */
class StatusLabelWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Each status pairs a background colour with the foreground colour used for both the text and
     * the icon tint.
     */
    enum class StatusColor(@ColorRes val background: Int, @ColorRes val foreground: Int) {
        POSITIVE(R.color.green, R.color.white),
        NEUTRAL(R.color.day_light_grey, R.color.fg_text_primary)
    }

    /**
     * Setting this or iconRes changes nothing on screen until updateLabel is called.
     */
    var labelText: String? = null

    @DrawableRes
    var iconRes: Int? = null

    private val icon = ImageView(context)
    private val label = TextView(context)
    private val shape = GradientDrawable()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The 4 dp radius is converted to pixels; at a density of 2.0 it becomes 8 px.
        shape.cornerRadius = resources.displayMetrics.density * CORNER_RADIUS_DP
        background = shape
        addView(icon)
        addView(label)
        setStatusColor(StatusColor.NEUTRAL)
        // The label starts empty: no text, and the icon is gone because iconRes is null.
        updateLabel()
    }

    fun setStatusColor(statusColor: StatusColor) {
        shape.setColor(ContextCompat.getColor(context, statusColor.background))
        val foreground = ContextCompat.getColor(context, statusColor.foreground)
        label.setTextColor(foreground)
        icon.setColorFilter(foreground)
    }

    fun updateLabel() {
        label.text = labelText
        // A local copy lets the null check smart-cast, which a mutable property does not allow.
        val iconRes = iconRes
        if (iconRes == null) {
            icon.visibility = View.GONE
        } else {
            icon.setImageResource(iconRes)
            icon.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val CORNER_RADIUS_DP = 4f
    }
}
