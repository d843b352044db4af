// Stand-in for Compose Material 3 (Jetpack Compose is not served): AlertDialog shows an Android
// Dialog kept per call site (dismissed when its call site leaves the composition), TextButton is a
// clickable row, CenterAlignedTopAppBar an app bar with its title centred.
package androidx.compose.material3

import android.app.Dialog
import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.rowLayout
import androidx.compose.material.emitText
import androidx.compose.material.emitTopBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Forgettable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ClickableElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.PaddingElement
import androidx.compose.ui.currentContext
import androidx.compose.ui.emitGroup
import androidx.compose.ui.within
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    style: TextStyle = TextStyle()
) {
    emitText(text, modifier, color, fontSize, fontWeight, textAlign, Int.MAX_VALUE, style)
}

@Composable
fun TextButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    emitGroup(rowLayout(Alignment.CenterVertically), modifier.then(ClickableElement(onClick)).then(PaddingElement(12.dp, 8.dp, 12.dp, 8.dp))) {
        RowScopeInstance.content()
    }
}

private class DialogWindow(context: Context) : Forgettable {
    var onDismissRequest: () -> Unit = {}
    val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val padding = (24 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
    val dialog = Dialog(context).apply {
        setContentView(content)
        // Back or a tap outside hides the Android dialog at once, while Compose's dialog stays
        // until its caller drops it.
        setOnCancelListener { onDismissRequest() }
    }

    override fun forget() = dialog.dismiss()
}

@Composable
fun AlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null
) {
    val context = currentContext
    val window = remember { DialogWindow(context) }
    window.onDismissRequest = onDismissRequest
    window.content.removeAllViews()
    within(window.content) {
        title?.let { emitGroup(FrameLayout(context), Modifier) { it() } }
        text?.let { emitGroup(FrameLayout(context), PaddingElement(0.dp, 16.dp, 0.dp, 16.dp)) { it() } }
        // Compose's Material 3 dialog lines its buttons up at its end, but this row gets no end
        // alignment.
        emitGroup(rowLayout(Alignment.CenterVertically), Modifier) {
            dismissButton?.invoke()
            confirmButton()
        }
    }
    if (!window.dialog.isShowing) window.dialog.show()
}

class TopAppBarColors internal constructor(val containerColor: Color)

object TopAppBarDefaults {
    @Composable
    fun centerAlignedTopAppBarColors(containerColor: Color = Color.White) = TopAppBarColors(containerColor)
}

@Composable
fun CenterAlignedTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    colors: TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors()
) {
    // The bar is 56 dp high, where Compose's Material 3 bar is 64 dp.
    emitTopBar(title, navigationIcon, actions, colors.containerColor, Dp(0f), modifier, Alignment.Center)
}
