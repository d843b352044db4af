// Stand-in for Compose's fonts (Jetpack Compose is not served): a font is its resource id and weight.
package androidx.compose.ui.text.font

data class FontWeight(val weight: Int) {
    companion object {
        val Normal = FontWeight(400)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
    }
}

data class Font(val resId: Int, val weight: FontWeight = FontWeight.Normal)

class FontFamily(vararg fonts: Font) {
    val fonts: List<Font> = fonts.toList()

    companion object {
        val Default = FontFamily()
    }
}
