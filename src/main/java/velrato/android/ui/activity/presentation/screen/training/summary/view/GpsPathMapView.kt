/*
 * Draws GPS points as a polyline straight onto the view's canvas, with no map tiles. setData
 * stores the points and requests a redraw, and onDraw fits their bounding box into the view.
 * FrameLayout skips onDraw by default, so init switches drawing on.
 */
package velrato.android.ui.activity.presentation.screen.training.summary.view

import android.app.Activity
import velrato.android.common.domain.branding.PrimaryColor
import javax.inject.Inject
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint

/**
 * The map of a training's GPS path, drawn as a line scaled to fit the view.
 */
class GpsPathMapView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var activity: Activity


    /**
     * Replaced as a whole by setData; while it is empty, nothing is drawn.
     */
    private var points: List<GpsPoint> = emptyList()

    /**
     * An anti-aliased blue outline 6 px wide, stroked and never filled.
     */
    private val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.BLUE
    }

    init {
        // ViewGroups start with willNotDraw set, which means onDraw would never be called.
        setWillNotDraw(false)
    }

    fun setData(points: List<GpsPoint>) {
        this.points = points
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A line needs two points, and a zero-sized view has nothing to scale into.
        if (points.size < 2 || width == 0 || height == 0) return
        val minLat = points.minOf { it.lat }
        val maxLat = points.maxOf { it.lat }
        val minLon = points.minOf { it.lon }
        val maxLon = points.maxOf { it.lon }
        // One scale for both axes keeps the path's shape; north is up.
        val span = maxOf(maxLat - minLat, maxLon - minLon).takeIf { it > 0 } ?: return
        // The larger span maps onto the shorter side, so the path fits a square at the top left.
        // For example, in a 400×300 view with a span of 0.01°, the scale is 30000 and a point
        // 0.005° east of minLon lands at x = 150. When all points are equal the span is 0, and
        // nothing is drawn.
        val scale = minOf(width, height) / span
        val path = Path()
        points.forEachIndexed { index, point ->
            val x = ((point.lon - minLon) * scale).toFloat()
            // Measured down from maxLat, so the northernmost point has y = 0.
            val y = ((maxLat - point.lat) * scale).toFloat()
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, pathPaint)
    }

    companion object {

        /**
         * Map clicks are taken here and do nothing, so a click on the path map doesn't open the
         * maps app.
         */
        @JvmStatic
        fun handleMapClick(latLng: LatLng) = Unit
    }
}
