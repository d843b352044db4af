/*
 * Draws a ring-shaped progress indicator on a Canvas: a full background circle, then an optional
 * faint shadow arc, then the progress arc, each starting at 12 o'clock and running clockwise. The
 * Dp stroke width is converted to pixels once with the current density, and that single Stroke is
 * reused for every arc. The canvas also reports progress semantics and can take focus.
 */
package velrato.android.compose.components

import androidx.annotation.FloatRange
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlin.math.min

import velrato.android.common.extensions.ExtensionsUtils

@Composable
fun RoundedCircularProgressBar(
    @FloatRange(from = 0.0, to = 1.0) progress: Float,
    modifier: Modifier = Modifier,
    progressColor: Color,
    backgroundColor: Color,
    strokeWidth: Dp,
    showShadow: Boolean = true,
) {
    val density = LocalDensity.current
    val stroke = with(density) {
        Stroke(
            width = strokeWidth.toPx(),
            cap = StrokeCap.Round
        )
    }

    Canvas(
        modifier
            .progressSemantics(progress)
            .focusable(),
    ) {
        // Progress is clamped to 0..1 before scaling to degrees, so 0.25 gives a 90 degree sweep
        // ending at 3 o'clock, and 1.5 is treated as a full ring.
        val sweep = ExtensionsUtils.clamp(progress, 0f, 1f) * 360
        val width = stroke.width
        val strokeSize = width / 2
        // Arcs are inset by half the stroke so the stroke's outer edge meets the canvas edge; only
        // the width sets the diameter, so the height is ignored.
        val diameterOffset = size.width - width

        fun drawBorder(color: Color, startAngle: Float, sweepAngle: Float) {
            drawArc(
                color = color,
                startAngle = startAngle,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = Offset(strokeSize, strokeSize),
                size = Size(diameterOffset, diameterOffset),
                style = stroke
            )
        }

        drawBorder(backgroundColor, -90f, 360f)
        // Shadow and progress arcs are skipped at zero progress, leaving only the background ring.
        if (sweep > 0) {
            if (showShadow) {
                // The shadow reaches 3 degrees past the end of the progress arc.
                drawBorder(Color.Black.copy(alpha = 0.15f), -90f, min(360f, 3 + sweep))
            }
            // Drawn after the shadow so it covers it, leaving just the 3 degree shadow tail
            // visible past the arc's end.
            drawBorder(progressColor, -90f, sweep)
        }
    }
}
