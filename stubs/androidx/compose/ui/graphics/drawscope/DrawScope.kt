// Stand-in for Compose's DrawScope (Jetpack Compose is not served): draws straight on an
// android.graphics.Canvas of the given size.
package androidx.compose.ui.graphics.drawscope

import android.graphics.RectF
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Density

sealed class DrawStyle

object Fill : DrawStyle()

class Stroke(val width: Float = 0f, val cap: StrokeCap = StrokeCap.Butt) : DrawStyle()

class DrawScope internal constructor(internal val canvas: Canvas, val size: Size, override val density: Float) : Density {

    fun drawRoundRect(
        color: Color,
        topLeft: Offset = Offset.Zero,
        size: Size = this.size,
        cornerRadius: CornerRadius = CornerRadius.Zero,
        style: DrawStyle = Fill
    ) {
        canvas.nativeCanvas.drawRoundRect(
            RectF(topLeft.x, topLeft.y, topLeft.x + size.width, topLeft.y + size.height),
            cornerRadius.x, cornerRadius.y, paint(color, style)
        )
    }

    fun drawRoundRect(
        brush: Brush,
        topLeft: Offset = Offset.Zero,
        size: Size = this.size,
        cornerRadius: CornerRadius = CornerRadius.Zero,
        style: DrawStyle = Fill
    ) {
        canvas.nativeCanvas.drawRoundRect(
            RectF(topLeft.x, topLeft.y, topLeft.x + size.width, topLeft.y + size.height),
            cornerRadius.x, cornerRadius.y, paint(Color.Black, style).apply { shader = brush.shader(size.height) }
        )
    }

    /**
     * Always fills: unlike Compose's drawCircle there is no style parameter, so a stroked circle
     * cannot be drawn here.
     */
    fun drawCircle(color: Color, radius: Float = minOf(size.width, size.height) / 2, center: Offset = Offset(size.width / 2, size.height / 2)) {
        canvas.nativeCanvas.drawCircle(center.x, center.y, radius, paint(color, Fill))
    }

    fun drawArc(
        color: Color,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        topLeft: Offset = Offset.Zero,
        size: Size = this.size,
        style: DrawStyle = Fill
    ) {
        canvas.nativeCanvas.drawArc(
            RectF(topLeft.x, topLeft.y, topLeft.x + size.width, topLeft.y + size.height),
            startAngle, sweepAngle, useCenter, paint(color, style)
        )
    }

    private fun paint(color: Color, style: DrawStyle) = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color.argb
        if (style is Stroke) {
            this.style = android.graphics.Paint.Style.STROKE
            strokeWidth = style.width
            strokeCap = when (style.cap) {
                StrokeCap.Butt -> android.graphics.Paint.Cap.BUTT
                StrokeCap.Round -> android.graphics.Paint.Cap.ROUND
                StrokeCap.Square -> android.graphics.Paint.Cap.SQUARE
            }
        }
    }

    companion object {
        internal fun on(canvas: android.graphics.Canvas, width: Int, height: Int, density: Float) =
            DrawScope(Canvas(canvas), Size(width.toFloat(), height.toFloat()), density)
    }
}

fun DrawScope.drawIntoCanvas(block: (Canvas) -> Unit) = block(canvas)
