/*
 * Draws heart rate values as a line across the full width. The values are spaced evenly and scaled
 * against the larger of the user's maximum heart rate and the highest measured value.
 */
package velrato.android.ui.activity.presentation.widget.heartrategraph

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import velrato.android.common.domain.UserDetails
import velrato.android.ui.activity.injection.InjectorActivityUI
import javax.inject.Inject

/**
 * The heart rate of a session as a line over time, scaled between zero and the user's maximum
 * heart rate.
 */
class HeartRateLineGraph(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Every assignment calls invalidate, so the next frame draws the new values.
     */
    var heartRates: List<Int> = listOf()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Drawn as a stroke, not filled. The red colour is replaced by HeartRateGraphView.
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.RED
    }

    init {
        InjectorActivityUI.getComponent(this).injectHeartRateLineGraph(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A line needs two points, so fewer than two rates draw nothing.
        if (heartRates.size < 2) return
        // Taking the larger value keeps every point within the view, even when a measured rate is
        // above the user's maximum.
        val max = maxOf(userDetails.maxHeartRate, heartRates.maxOrNull() ?: 0).toFloat()
        // Example: a width of 300 with 4 rates puts the points 100 apart.
        val stepX = width / (heartRates.size - 1).toFloat()
        val path = Path()
        heartRates.forEachIndexed { index, rate ->
            val x = index * stepX
            // Canvas y grows downward, so higher rates sit higher on screen. Example: rate 90, max
            // 180 and height 200 give y = 100.
            val y = height - rate / max * height
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, paint)
    }
}
