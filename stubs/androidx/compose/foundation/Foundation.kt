// Stand-in for Compose's foundation composables and modifiers (Jetpack Compose is not served):
// Canvas is a view that runs its DrawScope function when drawn, Image an ImageView.
package androidx.compose.foundation

import android.content.Context
import android.graphics.Canvas as AndroidCanvas
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.BackgroundElement
import androidx.compose.ui.ClickableElement
import androidx.compose.ui.FocusableElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.ProgressElement
import androidx.compose.ui.currentContext
import androidx.compose.ui.emit
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

private class CanvasView(context: Context, private val onDraw: DrawScope.() -> Unit) : View(context) {
    override fun onDraw(canvas: AndroidCanvas) {
        DrawScope.on(canvas, width, height, resources.displayMetrics.density).onDraw()
    }
}

@Composable
fun Canvas(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
    emit(CanvasView(currentContext, onDraw), modifier)
}

@Composable
fun Image(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, colorFilter: ColorFilter? = null) {
    emit(ImageView(currentContext).apply {
        setImageDrawable(painter.drawable?.mutate())
        this.contentDescription = contentDescription
        colorFilter?.let { setColorFilter(it.asAndroidColorFilter()) }
    }, modifier)
}

fun Modifier.background(color: Color, shape: Shape = RectangleShape): Modifier = then(BackgroundElement(color, shape))

/**
 * When enabled is false this stub returns the modifier unchanged, whereas Compose still adds a
 * disabled clickable element to the chain.
 */
fun Modifier.clickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    if (enabled) then(ClickableElement(onClick)) else this

fun Modifier.focusable(): Modifier = then(FocusableElement)

fun Modifier.progressSemantics(value: Float): Modifier = then(ProgressElement(value))
