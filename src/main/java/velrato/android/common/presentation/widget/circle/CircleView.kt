/*
 * Fills the largest circle that fits, centred on the view, with a colour set through setFillColor.
 */
package velrato.android.common.presentation.widget.circle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A circle filled with one colour, as large as fits the view.
 */
open class CircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a 100 × 60 view draws a circle of radius 30 centred at (50, 30).
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, fillPaint)
    }
}
