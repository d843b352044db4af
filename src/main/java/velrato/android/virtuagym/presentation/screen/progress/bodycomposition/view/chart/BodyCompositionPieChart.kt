/*
 * Adds tap handling to the ring chart. When a touch ends, the chart measures the point's distance
 * from the view centre and its angle clockwise from the top. It then walks the same sweeps the
 * ring is drawn with to find the slice index. A hit goes to the listener as a Highlight plus the
 * touch point; a miss reports that nothing was selected. Without a listener, taps are consumed
 * silently.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.mikephil.charting.highlight.Highlight
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * The body composition screen's chart: the ring of BodyCompositionChart that tells its listener
 * which slice a tap hit (by index), or that the tap hit no slice.
 */
class BodyCompositionPieChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BodyCompositionChart(context, attrs) {

    private var listener: BodyCompositionChartListener? = null

    /**
     * Only forwards the items to the base chart, which stores them and redraws.
     */
    fun setItems(items: List<PieChartItem>, animate: Boolean) = setChartData(items, animate)

    fun setListener(listener: BodyCompositionChartListener) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event is consumed, so the view keeps receiving the gesture up to ACTION_UP. Only
        // the lifting of the finger is acted on, even after a drag.
        if (event.action != MotionEvent.ACTION_UP) {
            return true
        }
        val index = sliceAt(event.x, event.y)
        if (index == null) {
            listener?.onNothingSelected()
        } else {
            // The index is passed as the Highlight's x and the percentage as its y; the point is
            // passed in view coordinates.
            listener?.onValueSelected(Highlight(index.toFloat(), items[index].percentage), floatArrayOf(event.x, event.y))
        }
        return true
    }

    /** The index of the slice under the point, or null when the point is off the ring. */
    private fun sliceAt(x: Float, y: Float): Int? {
        val centerX = width / 2f
        val centerY = height / 2f
        val distance = hypot(x - centerX, y - centerY)
        // Only the ring's band counts. E.g. with diameter 300 and ringWidth 37.5, a hit must lie
        // between 112.5 and 150 pixels from the centre.
        if (distance > diameter / 2f || distance < diameter / 2f - ringWidth) {
            return null
        }
        // Degrees clockwise from the top, where the first slice starts.
        var angle = Math.toDegrees(atan2((y - centerY).toDouble(), (x - centerX).toDouble())).toFloat() + 90f
        // atan2 runs from -180 to 180, with y growing downward. Example: straight up gives -90 +
        // 90 = 0, and upper-left gives -135 + 90 = -45, which becomes 315.
        if (angle < 0f) {
            angle += 360f
        }
        var end = 0f
        // Walks the cumulative sweep ends. E.g. with sweeps of 90, 180 and 90, an angle of 200 is
        // past 90 but before 270, so it hits index 1. All-zero sweeps return null.
        sweeps().forEachIndexed { index, sweep ->
            end += sweep
            if (angle < end) {
                return index
            }
        }
        return null
    }
}
