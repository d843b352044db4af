/*
 * Builds a small vertical, centred column in code: an icon hidden until setIcon is called, a value
 * text at 20sp and a label text. The label can come from the infoLabel XML attribute or from
 * setLabel. The value property reads and writes the value text directly.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.information

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import velrato.android.common.extensions.visible
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * One figure of the challenge information header: an optional icon, the value and its label.
 */
class ChallengeInfoValueView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * The children are created and added in init; no layout is inflated.
     */
    private val iconView = ImageView(context)
    private val valueView = TextView(context)
    private val labelView = TextView(context)

    var value: String
        get() = valueView.text.toString()
        set(value) {
            valueView.text = value
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The icon takes no space until setIcon makes it visible.
        iconView.visibility = GONE
        addView(iconView)
        addView(valueView)
        addView(labelView)
        valueView.textSize = 20f
        // Without an infoLabel attribute, getString returns null and the label starts empty.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ChallengeInfoValueView)
        labelView.text = attributes.getString(R.styleable.ChallengeInfoValueView_infoLabel)
        // The TypedArray has to be recycled once it has been read.
        attributes.recycle()
    }

    fun setLabel(label: String) {
        labelView.text = label
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        iconView.setImageResource(iconRes)
        iconView.visible()
    }
}
