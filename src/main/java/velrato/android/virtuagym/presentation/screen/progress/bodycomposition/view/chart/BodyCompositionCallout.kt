/*
 * Holds the callout's layout, fills its two text fields, and moves the whole bubble by
 * translation, so placing it never triggers a new layout.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The bubble over the chart that shows the selected slice's value (primary) and its change or
 * unit (secondary, hidden when null), placed centred above the tapped point.
 */
class BodyCompositionCallout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        // This inflate overload adds the layout's views to this callout, which is why the setters
        // below can find their text views inside it.
        inflate(context, R.layout.view_body_composition_callout, this)
    }

    fun setPrimaryValue(value: String) {
        findViewById<TextView>(R.id.primary_value).text = value
    }

    fun setSecondaryValue(value: String?) {
        findViewById<TextView>(R.id.secondary_value).apply {
            text = value
            // GONE rather than INVISIBLE removes the line's space, so the bubble shrinks to the
            // primary value alone.
            visibility = if (value == null) GONE else VISIBLE
        }
    }

    /** x and y are in the parent's coordinates, as the chart reports the tap. */
    fun setPosition(x: Float, y: Float) {
        // Example: width 120 and x 300 give translationX 240, so the bubble is centred on the
        // point. Subtracting height puts its bottom edge at y. Translation adds to the laid-out
        // position, so this only lands on the point when the callout sits at the parent's
        // top-left. Before the first layout, width and height are 0.
        translationX = x - width / 2f
        translationY = y - height
    }
}
