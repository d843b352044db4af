/*
 * Outlined toggle button with an optional icon and text, configured from XML attributes. Init
 * reads the attributes, inflates the layout, fills icon and text, then draws the unchecked look.
 * Checked state is shown by recoloring three things together: the holder's stroke, the icon filter
 * and the text. Clicks are only handled once setOnCheckedChangeListener is called; each click
 * flips the state and then reports the resulting state. setChecked changes the state from code
 * without notifying anyone.
 */
package velrato.android.virtuagym.presentation.widget.outlinedimagebutton

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.common.extensions.getStyleable
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.util.Locale

class SelectableOutlinedImageButton(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    /**
     * Read only during init; assigning it later does not change the shown icon.
     */
    var iconDrawable: Drawable? = null
    private var isChecked: Boolean = false
    /**
     * When false, a click on a checked button keeps it checked, so the button behaves like a radio
     * option.
     */
    var resetOnUncheck: Boolean = false
    var textSize: Float = 0f
    var allCaps: Boolean = false
    /**
     * Stored by setOnCheckedChangeListener; click handling uses the listener passed to that call.
     */
    var checkListener: OnCheckChangedListener? = null

    fun interface OnCheckChangedListener {
        fun onCheckChanged(isChecked: Boolean)
    }

    private var text: String? = null
    private var maxLines: Int = 0
    /**
     * Color used for stroke, icon and text while checked; set from attribute index 0 in init or by
     * setActiveColor.
     */
    private var activeColor = R.color.accent

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        // Attributes are read by position, so these indices must match the order of the declared
        // styleable attributes.
        attrs.getStyleable(context, R.styleable.SelectableOutlinedImageButton) {
            text = getString(6)
            // A value of 0 for maxLines or textSize means "not set", and the TextView keeps its
            // own defaults (see the checks below).
            maxLines = getInt(5, 0)
            iconDrawable = getDrawable(4)
            activeColor = getInt(
                0,
                resources.getColor(R.color.accent)
            )
            resetOnUncheck = getBoolean(2, false)
            textSize = getDimension(3, 0f)
            allCaps = getBoolean(1, false)
        }
        // Inflation comes after the attributes are read but before any findCachedView call, since
        // the children only exist from here on.
        inflate(getContext(), R.layout.widget_selectable_outlined_image_button, this)
        iconDrawable?.let {
            findCachedView<ImageView>(R.id.icon).setImageDrawable(it)
            findCachedView<ImageView>(R.id.icon).visibility = View.VISIBLE
            findCachedView<ImageView>(R.id.icon).setColorFilter(
                resources.getColor(
                    R.color.fg_text_secondary
                )
            )
        }
        text?.let {
            findCachedView<TextView>(R.id.text_view).text = applyAllCaps(it)
        }
        if (maxLines > 0) {
            findCachedView<TextView>(R.id.text_view).maxLines = maxLines
        }
        if (textSize > 0f) {
            findCachedView<TextView>(R.id.text_view).textSize = textSize
        }
        // Always starts in the unchecked look; this also replaces the icon tint set above with the
        // same secondary color.
        resetColor()
    }

    /**
     * Example: checked with resetOnUncheck false, a click passes false here and nothing changes,
     * so isChecked stays true.
     */
    private fun setButtonState(isChecked: Boolean) {
        if (isChecked) {
            this.isChecked = isChecked
            setColor(activeColor)
        } else if (resetOnUncheck) {
            this.isChecked = isChecked
            resetColor()
        }
    }

    /**
     * The holder's background must be a GradientDrawable; the stroke width comes from a dimension
     * resource, truncated to whole pixels.
     */
    private fun setColor(color: Int) {
        (findCachedView<ConstraintLayout>(R.id.button_holder).background as GradientDrawable).setStroke(
            resources.getDimension(R.dimen.outlined_button_stroke_width).toInt(),
            color
        )
        findCachedView<ImageView>(R.id.icon).setColorFilter(color)
        findCachedView<TextView>(R.id.text_view).setTextColor(color)
    }

    /**
     * Unlike a click, this applies both states regardless of resetOnUncheck and never calls the
     * listener.
     */
    fun setChecked(isChecked: Boolean) {
        this.isChecked = isChecked
        if (isChecked)
            setColor(activeColor)
        else
            resetColor()
    }

    /**
     * Uppercases with the device's default locale, so the result can differ between locales.
     */
    fun applyAllCaps(text: String): String = if (allCaps) text.uppercase(Locale.getDefault()) else text

    /**
     * Replaces any earlier click listener on the holder; before this is called, taps do nothing.
     */
    fun setOnCheckedChangeListener(listener: OnCheckChangedListener) {
        this.checkListener = listener
        findCachedView<ConstraintLayout>(R.id.button_holder).setOnClickListener {
            handleClick(listener)
        }
    }

    // Looks a child view up once and keeps it by id; missing views are not cached.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    fun resetColor() {
        setColor(resources.getColor(R.color.fg_text_secondary))
    }

    fun setActiveColor(activeColor: Int) {
        this.activeColor = activeColor
    }

    private fun handleClick(listener: OnCheckChangedListener) {
        setButtonState(!isChecked)
        // Reports the state after setButtonState, so clicking an already checked button without
        // resetOnUncheck reports true again.
        listener.onCheckChanged(isChecked)
    }

    fun setText(text: String) {
        // Uses the allCaps value in force at the time of the call.
        findCachedView<TextView>(R.id.text_view).text = applyAllCaps(text)
    }
}
