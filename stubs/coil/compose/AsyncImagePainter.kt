// Stand-in for Coil's Compose painter (coil-compose needs Jetpack Compose, which is not served):
// paints a Drawable model as it is; other models (URLs, files) are not loaded here.
package coil.compose

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun rememberAsyncImagePainter(model: Any?): Painter = Painter(model as? Drawable)
