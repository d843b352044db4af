// Stand-in for Compose's colour luminance (Jetpack Compose is not served): the relative luminance
// of the sRGB colour, 0 for black to 1 for white.
package androidx.compose.ui.graphics

fun Color.luminance(): Float {
    fun linear(channel: Int): Double {
        val c = channel / 255.0
        return if (c <= 0.04045) c / 12.92 else Math.pow((c + 0.055) / 1.055, 2.4)
    }
    val r = linear((argb shr 16) and 0xFF)
    val g = linear((argb shr 8) and 0xFF)
    val b = linear(argb and 0xFF)
    return (0.2126 * r + 0.7152 * g + 0.0722 * b).toFloat()
}
