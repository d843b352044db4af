// Stand-in for Compose's drawing modifiers (Jetpack Compose is not served).
package androidx.compose.ui.draw

import androidx.compose.ui.ClipElement
import androidx.compose.ui.DrawBehindElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.ShadowElement
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

fun Modifier.clip(shape: Shape): Modifier = then(ClipElement(shape))

/**
 * Compose's shadow also takes a shape and, by default, clips the content to it when elevation is
 * above zero; here only the view's elevation is set.
 */
fun Modifier.shadow(elevation: Dp): Modifier = then(ShadowElement(elevation))

fun Modifier.drawBehind(onDraw: DrawScope.() -> Unit): Modifier = then(DrawBehindElement(onDraw))
