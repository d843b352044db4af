// Stand-in for Compose's integer size (Jetpack Compose is not served), in pixels.
package androidx.compose.ui.unit

data class IntSize(val width: Int, val height: Int)
