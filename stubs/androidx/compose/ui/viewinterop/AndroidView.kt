// Stand-in for Compose's AndroidView (Jetpack Compose is not served): the factory's view is made
// once per call site and emitted on each pass, after update has run on it.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.emit
import androidx.compose.ui.rememberView

@Composable
fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier, update: (T) -> Unit = {}) {
    val view = rememberView(factory)
    update(view)
    emit(view, modifier)
}
