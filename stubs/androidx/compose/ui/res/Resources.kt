// Stand-in for Compose's resource helpers (Jetpack Compose is not served): they read the app's
// resources through the composition's LocalContext.
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.core.content.ContextCompat

@Composable
fun stringResource(id: Int): String = LocalContext.current.resources.getString(id)

@Composable
fun colorResource(id: Int): Color = Color(ContextCompat.getColor(LocalContext.current, id))

@Composable
fun dimensionResource(id: Int): Dp {
    val resources = LocalContext.current.resources
    return Dp(resources.getDimension(id) / resources.displayMetrics.density)
}

@Composable
fun painterResource(id: Int): Painter = Painter(ContextCompat.getDrawable(LocalContext.current, id))
