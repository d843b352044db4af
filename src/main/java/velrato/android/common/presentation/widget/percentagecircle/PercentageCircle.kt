/*
 * Draws a circle in the secondary screen background colour behind an inflated layout with two text
 * views. It can also draw a fluid fill, clipped to that circle, whose height follows a percentage.
 * The percentage is set only through the companion's setPercentage, which also triggers a redraw.
 */
package velrato.android.common.presentation.widget.percentagecircle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * A circle with a text and a caption in the middle. With [showFluid] it is filled from the bottom
 * up to its percentage, like a glass of water (the Compose LabeledPercentageCircle draws a ring
 * instead).
 */
class PercentageCircle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Clamped to 0–100 only when drawn, so any value may be stored here.
     */
    private var percentage = 0
    private val circle = Path()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.bg_screen_secondary)
    }
    private val fluidPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, android.R.color.holo_blue_light)
    }

    var showFluid = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Both properties look up the views on each access and need the inflated layout to contain
     * these ids.
     */
    var text: String
        get() = findViewById<TextView>(R.id.percentage_circle_text).text.toString()
        set(value) {
            findViewById<TextView>(R.id.percentage_circle_text).text = value
        }

    var caption: String
        get() = findViewById<TextView>(R.id.caption).text.toString()
        set(value) {
            findViewById<TextView>(R.id.caption).text = value
        }

    init {
        inflate(context, R.layout.widget_percentage_circle, this)
        // ViewGroups skip onDraw by default; without this line the circle and the fluid would
        // never be drawn.
        setWillNotDraw(false)
    }

    fun setDiameter(diameter: Int) {
        // Reuses the parent's params when they are set; otherwise it makes FrameLayout params,
        // because this class's LayoutParams resolves to them.
        layoutParams = layoutParams?.apply {
            width = diameter
            height = diameter
        } ?: LayoutParams(diameter, diameter)
    }

    override fun onDraw(canvas: Canvas) {
        // The smaller side sets the radius, so a non-square view still gets a full circle centred
        // in it.
        val radius = minOf(width, height) / 2f
        circle.reset()
        circle.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
        canvas.drawPath(circle, backgroundPaint)
        if (showFluid) {
            // This is the top edge of the fluid: the circle's bottom at fraction 0 and its top at
            // fraction 1. With height 200 and radius 100, fraction 0.25 gives 100 + 100 - 50 =
            // 150.
            val level = height / 2f + radius - 2 * radius * ExtensionsUtils.toFraction(ExtensionsUtils.clamp(percentage, 0, 100))
            canvas.save()
            // The clip keeps the rectangle inside the circle; restore removes the clip again
            // before the children are drawn.
            canvas.clipPath(circle)
            canvas.drawRect(0f, level, width.toFloat(), height.toFloat(), fluidPaint)
            canvas.restore()
        }
        super.onDraw(canvas)
    }

    companion object {
        fun setPercentage(circle: PercentageCircle, percentage: Int) {
            circle.percentage = percentage
            circle.invalidate()
        }
    }
}
