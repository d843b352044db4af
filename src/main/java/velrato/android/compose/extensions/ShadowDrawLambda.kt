/*
 * Draws a blurred, offset shadow of a rounded rectangle that fills the current draw area, using
 * the Android framework paint's shadow layer. The shadow settings are fixed when the object is
 * built, and each call to invoke draws into the given DrawScope.
 */
package velrato.android.compose.extensions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp

class ShadowDrawLambda(
    private val color: Color,
    private val alpha: Float,
    private val cornerRadius: Dp,
    private val blurRadius: Dp,
    private val offsetX: Dp,
    private val offsetY: Dp,
) {
    operator fun invoke(
        drawScope: DrawScope
    ) = with(drawScope) {
        // Keeps the RGB of color and replaces its alpha; for example, alpha 0.3 gives a 30% opaque
        // shadow whatever alpha color had.
        val shadowColor = color.copy(alpha = alpha).toArgb()
        val transparent = color.copy(alpha = 0f).toArgb()

        drawIntoCanvas { canvas ->
            val paint = Paint()
            val frameworkPaint = paint.asFrameworkPaint()

            // The shape itself is transparent, only its shadow layer is visible.
            frameworkPaint.color = transparent
            frameworkPaint.setShadowLayer(
                blurRadius.toPx(),
                offsetX.toPx(),
                offsetY.toPx(),
                shadowColor
            )
            // The rectangle spans the whole draw area from its origin, so only the offset and
            // blurred shadow extends past it.
            canvas.drawRoundRect(
                left = 0f,
                top = 0f,
                right = size.width,
                bottom = size.height,
                radiusX = cornerRadius.toPx(),
                radiusY = cornerRadius.toPx(),
                paint = paint,
            )
        }
    }
}
