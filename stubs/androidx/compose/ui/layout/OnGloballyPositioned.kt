// Stand-in for Compose's positioned callback (Jetpack Compose is not served): the view's laid-out
// size is handed on each time it is drawn, which follows every layout pass.
package androidx.compose.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.IntSize

class LayoutCoordinates(val size: IntSize)

/**
 * Runs during each draw rather than after layout as in Compose, so it fires on redraws too, and
 * only once the view is drawn.
 */
fun Modifier.onGloballyPositioned(onGloballyPositioned: (LayoutCoordinates) -> Unit): Modifier = drawBehind {
    onGloballyPositioned(LayoutCoordinates(IntSize(size.width.toInt(), size.height.toInt())))
}
