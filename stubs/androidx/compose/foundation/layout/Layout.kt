// Stand-in for Compose's layouts (Jetpack Compose is not served): Box is a FrameLayout, Column
// and Row are LinearLayouts, and the size, padding and scope modifiers become layout parameters.
package androidx.compose.foundation.layout

import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.AlignElement
import androidx.compose.ui.Alignment
import androidx.compose.ui.AspectRatioElement
import androidx.compose.ui.BoxLayout
import androidx.compose.ui.Modifier
import androidx.compose.ui.PaddingElement
import androidx.compose.ui.SizeElement
import androidx.compose.ui.WeightElement
import androidx.compose.ui.currentContext
import androidx.compose.ui.emit
import androidx.compose.ui.emitGroup
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Arrangement {
    interface Horizontal
    interface Vertical

    val Top: Vertical = object : Vertical {}
    val Start: Horizontal = object : Horizontal {}
}

interface BoxScope {
    fun Modifier.align(alignment: Alignment): Modifier = then(AlignElement(alignment.gravity))
}

interface ColumnScope {
    fun Modifier.align(alignment: Alignment.Horizontal): Modifier = then(AlignElement(alignment.gravity))

    fun Modifier.weight(weight: Float): Modifier = then(WeightElement(weight))
}

interface RowScope {
    fun Modifier.align(alignment: Alignment.Vertical): Modifier = then(AlignElement(alignment.gravity))

    fun Modifier.weight(weight: Float): Modifier = then(WeightElement(weight))
}

private object BoxScopeInstance : BoxScope
private object ColumnScopeInstance : ColumnScope
internal object RowScopeInstance : RowScope

@Composable
fun Box(modifier: Modifier = Modifier, contentAlignment: Alignment = Alignment.TopStart, content: @Composable BoxScope.() -> Unit = {}) {
    emitGroup(BoxLayout(currentContext, contentAlignment.gravity), modifier) { BoxScopeInstance.content() }
}

@Composable
fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    // verticalArrangement is unused here, whereas Compose's Column places its children by it, for
    // example spacing or centring them.
    val layout = LinearLayout(currentContext).apply {
        orientation = LinearLayout.VERTICAL
        gravity = horizontalAlignment.gravity
    }
    emitGroup(layout, modifier) { ColumnScopeInstance.content() }
}

@Composable
fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit
) {
    // horizontalArrangement is likewise unused, whereas Compose's Row spaces its children by it.
    emitGroup(rowLayout(verticalAlignment), modifier) { RowScopeInstance.content() }
}

internal fun rowLayout(verticalAlignment: Alignment.Vertical) = LinearLayout(currentContext).apply {
    orientation = LinearLayout.HORIZONTAL
    gravity = verticalAlignment.gravity
}

@Composable
fun Spacer(modifier: Modifier) {
    emit(View(currentContext), modifier)
}

fun Modifier.padding(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp): Modifier =
    then(PaddingElement(start, top, end, bottom))

fun Modifier.padding(horizontal: Dp = 0.dp, vertical: Dp = 0.dp): Modifier =
    then(PaddingElement(horizontal, vertical, horizontal, vertical))

fun Modifier.padding(all: Dp): Modifier = then(PaddingElement(all, all, all, all))

fun Modifier.fillMaxWidth(): Modifier = then(SizeElement(fillWidth = true))

fun Modifier.fillMaxHeight(): Modifier = then(SizeElement(fillHeight = true))

fun Modifier.fillMaxSize(): Modifier = then(SizeElement(fillWidth = true, fillHeight = true))

fun Modifier.width(width: Dp): Modifier = then(SizeElement(width = width))

fun Modifier.height(height: Dp): Modifier = then(SizeElement(height = height))

fun Modifier.size(size: Dp): Modifier = then(SizeElement(size, size))

fun Modifier.size(width: Dp, height: Dp): Modifier = then(SizeElement(width, height))

fun Modifier.aspectRatio(ratio: Float): Modifier = then(AspectRatioElement(ratio))

/**
 * Only alignment is kept here; in Compose, wrapContentSize also lets content measure below the
 * incoming minimum size and aligns it in the rest.
 */
fun Modifier.wrapContentSize(align: Alignment = Alignment.Center): Modifier = then(AlignElement(align.gravity))

fun Modifier.wrapContentHeight(align: Alignment.Vertical = Alignment.CenterVertically): Modifier = then(AlignElement(align.gravity))
