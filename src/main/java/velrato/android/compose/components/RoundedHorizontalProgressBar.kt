/*
 * Draws a horizontal pill-shaped progress bar: a rounded background filling the whole canvas, then
 * a rounded fill from the left edge whose width is the clamped progress times the canvas width.
 */
package velrato.android.compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

import velrato.android.common.extensions.ExtensionsUtils

@Composable
fun RoundedHorizontalProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    progressColor: Color,
    backgroundColor: Color,
) {
    Canvas(
        modifier = modifier,
        onDraw = {
            val radius = size.height / 2f
            val progressSize = Size(size.width * ExtensionsUtils.clamp(progress, 0f, 1f), size.height)

            drawRoundRect(color = backgroundColor, size = size, cornerRadius = CornerRadius(radius))
            drawRoundRect(
                color = progressColor,
                size = progressSize,
                cornerRadius = CornerRadius(radius)
            )
        }
    )
}
