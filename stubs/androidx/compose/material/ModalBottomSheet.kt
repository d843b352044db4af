// Stand-in for Compose Material's modal bottom sheet and scaffold (Jetpack Compose is not served):
// the sheet is drawn over the content, at the bottom, while it is visible; the scaffold stacks its
// top bar above the content.
package androidx.compose.material

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ModalBottomSheetValue { Hidden, Expanded, HalfExpanded }

/** Whether the sheet shows; a change the confirm function refuses doesn't happen. */
class ModalBottomSheetState(
    initialValue: ModalBottomSheetValue,
    private val confirmStateChange: (ModalBottomSheetValue) -> Boolean = { true },
) {
    private val state = mutableStateOf(initialValue)

    val currentValue: ModalBottomSheetValue get() = state.value

    val isVisible: Boolean get() = state.value != ModalBottomSheetValue.Hidden

    // Changes the value at once, where Compose animates the sheet to it.
    suspend fun show() = moveTo(ModalBottomSheetValue.Expanded)

    suspend fun hide() = moveTo(ModalBottomSheetValue.Hidden)

    private fun moveTo(target: ModalBottomSheetValue) {
        if (confirmStateChange(target)) state.value = target
    }
}

@Composable
fun rememberModalBottomSheetState(
    initialValue: ModalBottomSheetValue,
    confirmStateChange: (ModalBottomSheetValue) -> Boolean = { true },
): ModalBottomSheetState = remember { ModalBottomSheetState(initialValue, confirmStateChange) }

object ModalBottomSheetDefaults {
    val Elevation: Dp = 16.dp
}

@Composable
fun ModalBottomSheetLayout(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
    sheetShape: Shape = RectangleShape,
    sheetElevation: Dp = ModalBottomSheetDefaults.Elevation,
    sheetBackgroundColor: Color = Color.White,
    content: @Composable () -> Unit,
) {
    Box(modifier) {
        content()
        // No scrim is drawn and a tap outside does not hide the sheet, unlike Compose.
        if (sheetState.isVisible) {
            Column(
                Modifier.align(Alignment.BottomCenter).fillMaxWidth().shadow(sheetElevation).background(sheetBackgroundColor, sheetShape)
            ) { sheetContent() }
        }
    }
}

@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    Column(modifier) {
        topBar()
        // The padding is always zero because the bar sits above the content, where Compose passes
        // the bar's height.
        Box(Modifier.weight(1f).fillMaxWidth()) { content(PaddingValues(0.dp)) }
    }
}
