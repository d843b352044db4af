// Stand-in for Compose's units (Jetpack Compose is not served): Dp and TextUnit are plain classes here.
package androidx.compose.ui.unit

class Dp(val value: Float) {
    override fun equals(other: Any?) = other is Dp && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "$value.dp"
}

val Int.dp: Dp get() = Dp(toFloat())
val Float.dp: Dp get() = Dp(this)
val Double.dp: Dp get() = Dp(toFloat())

class TextUnit(val value: Float) {
    override fun equals(other: Any?) = other is TextUnit && other.value == value
    override fun hashCode() = value.hashCode()

    companion object {
        val Unspecified = TextUnit(Float.NaN)
    }
}

val Int.sp: TextUnit get() = TextUnit(toFloat())

interface Density {
    val density: Float
    // Defaults to 1 here; Compose's Density declares fontScale with no default.
    val fontScale: Float get() = 1f

    fun Dp.toPx(): Float = value * density
}
