// Stand-in for Compose's Modifier and Alignment (Jetpack Compose is not served): a Modifier chain
// collects its elements in order, and the stand-in's layouts apply them to the Android views that
// they emit.
package androidx.compose.ui

import android.view.Gravity

/**
 * Modifier chains work as in Compose. Alignment differs: Compose's computes a position from sizes
 * and layout direction, while here it only holds an Android Gravity value.
 */
interface Modifier {
    interface Element : Modifier

    infix fun then(other: Modifier): Modifier = if (other === Modifier) this else CombinedModifier(this, other)

    companion object : Modifier {
        override fun then(other: Modifier) = other
        override fun toString() = "Modifier"
    }
}

class CombinedModifier internal constructor(private val outer: Modifier, private val inner: Modifier) : Modifier {
    override fun toString() = elements.toString()

    internal val parts: List<Modifier> get() = listOf(outer, inner)
}

/** The elements of the chain, outermost first. */
internal val Modifier.elements: List<Modifier.Element>
    get() = when (this) {
        is CombinedModifier -> parts.flatMap { it.elements }
        is Modifier.Element -> listOf(this)
        else -> emptyList()
    }

interface Alignment {
    val gravity: Int

    class Horizontal internal constructor(val gravity: Int)

    class Vertical internal constructor(val gravity: Int)

    private class Both(override val gravity: Int) : Alignment

    companion object {
        val TopStart: Alignment = Both(Gravity.TOP or Gravity.START)
        val Center: Alignment = Both(Gravity.CENTER)
        val BottomCenter: Alignment = Both(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        val CenterStart: Alignment = Both(Gravity.CENTER_VERTICAL or Gravity.START)
        val CenterEnd: Alignment = Both(Gravity.CENTER_VERTICAL or Gravity.END)
        val Start = Horizontal(Gravity.START)
        val CenterHorizontally = Horizontal(Gravity.CENTER_HORIZONTAL)
        val Top = Vertical(Gravity.TOP)
        val CenterVertically = Vertical(Gravity.CENTER_VERTICAL)
    }
}
