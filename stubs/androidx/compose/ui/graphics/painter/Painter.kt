// Stand-in for Compose's Painter (Jetpack Compose is not served): holds the Android drawable it paints.
package androidx.compose.ui.graphics.painter

import android.graphics.drawable.Drawable

/**
 * Open, not abstract as in Compose, with no intrinsic size or draw method of its own.
 */
open class Painter(val drawable: Drawable?)
