/*
 * Draws a ring of coloured arcs, one per item, sized by each item's share. setChartData stores the
 * items and either redraws once or animates progress from 0 to 1 over 600 ms. onDraw scales every
 * sweep by progress, so the ring grows clockwise from the top. The ring is fitted into the padded
 * content area, and diameter, ringWidth and sweeps are shared with the subclass for hit testing.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * Ring chart of the body composition: one arc per item, sized by its share of the items' total,
 * starting at the top and going clockwise. The centre stays free for the water circle.
 */
open class BodyCompositionChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Protected so the tappable subclass can read a hit slice's percentage.
     */
    protected var items: List<PieChartItem> = emptyList()
    /**
     * The share of each sweep that is drawn. It is 1 when not animating.
     */
    private var progress = 1f
    /**
     * Stroke style makes each arc a band of the ring rather than a filled wedge.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val bounds = RectF()

    /** The ring's outer diameter in pixels. */
    val diameter: Float
        get() = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()

    /**
     * One eighth of the diameter. E.g. a 400×300 content area gives a diameter of 300 and a ring
     * width of 37.5.
     */
    protected val ringWidth: Float
        get() = diameter / 8f

    /**
     * Each call replaces the items at once. With animate, a new animator drives progress and
     * redraws on every frame.
     */
    fun setChartData(items: List<PieChartItem>, animate: Boolean) {
        this.items = items
        if (animate) {
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 600L
                addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            progress = 1f
            invalidate()
        }
    }

    /** The sweep of each item in degrees, in item order. */
    protected fun sweeps(): List<Float> {
        // Summed as Double to avoid losing precision across the items before converting back.
        val total = items.sumOf { it.percentage.toDouble() }.toFloat()
        // A zero or negative total gives zero sweeps, which avoids dividing by it. Nothing is
        // drawn and no slice can be hit.
        if (total <= 0f) {
            return items.map { 0f }
        }
        // Example: shares 20, 40 and 20 give a total of 80 and sweeps of 90, 180 and 90 degrees.
        return items.map { it.percentage / total * 360f }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) {
            return
        }
        // The stroke is centred on the arc path, so the oval is inset by half the stroke to keep
        // the ring's outer edge on the diameter.
        val half = ringWidth / 2f
        // Centres the diameter-sized square inside the padded area along both axes.
        val left = paddingLeft + (width - paddingLeft - paddingRight - diameter) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - diameter) / 2f
        bounds.set(left + half, top + half, left + diameter - half, top + diameter - half)
        paint.strokeWidth = ringWidth
        // Android measures 0° at three o'clock, with angles growing clockwise, so -90° starts the
        // first arc at twelve o'clock.
        var start = -90f
        sweeps().forEachIndexed { index, sweep ->
            paint.color = items[index].color
            canvas.drawArc(bounds, start, sweep * progress, false, paint)
            // The start moves by the scaled sweep, so while animating the partial arcs stay packed
            // together from the top.
            start += sweep * progress
        }
    }
}
