// Stand-in for Compose's ImageVector (Jetpack Compose is not served): only the icon's name; it draws nothing.
package androidx.compose.ui.graphics.vector

class ImageVector(val name: String)
