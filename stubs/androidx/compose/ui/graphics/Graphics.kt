// Stand-in for Compose's graphics types (Jetpack Compose is not served): a Color is an ARGB int,
// and Canvas and Paint wrap android.graphics' own.
package androidx.compose.ui.graphics

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

class Color(val argb: Int) {
    constructor(value: Long) : this(value.toInt())

    val alpha: Float get() = (argb ushr 24) / 255f

    /**
     * Only alpha can be changed here; Compose's copy also takes red, green and blue.
     */
    fun copy(alpha: Float = this.alpha): Color = Color(((alpha * 255f + 0.5f).toInt() shl 24) or (argb and 0xFFFFFF))

    override fun equals(other: Any?) = other is Color && other.argb == argb
    override fun hashCode() = argb
    override fun toString() = "Color(#%08X)".format(argb)

    companion object {
        val Black = Color(0xFF000000)
        val White = Color(0xFFFFFFFF)
        val Transparent = Color(0x00000000)
        // Equals Transparent here; in Compose, Unspecified is a distinct value that is not equal
        // to Transparent.
        val Unspecified = Color(0x00000000)
    }
}

fun Color.toArgb(): Int = argb

class ColorFilter(val color: Color) {
    internal fun asAndroidColorFilter() = PorterDuffColorFilter(color.argb, PorterDuff.Mode.SRC_IN)

    companion object {
        fun tint(color: Color) = ColorFilter(color)
    }
}

class Paint {
    private val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)

    fun asFrameworkPaint(): android.graphics.Paint = paint
}

enum class StrokeCap { Butt, Round, Square }

/** A fill that changes colour across the drawn area; vertical gradients only. */
class Brush private constructor(internal val colors: List<Color>) {
    internal fun shader(height: Float) =
        android.graphics.LinearGradient(0f, 0f, 0f, height, colors.map { it.argb }.toIntArray(), null, android.graphics.Shader.TileMode.CLAMP)

    companion object {
        fun verticalGradient(colors: List<Color>) = Brush(colors)
    }
}

interface Shape

object RectangleShape : Shape

class Canvas internal constructor(val nativeCanvas: android.graphics.Canvas) {
    fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: Paint) {
        nativeCanvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, paint.asFrameworkPaint())
    }
}
