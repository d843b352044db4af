// Stand-in for Compose's text types (Jetpack Compose is not served).
package androidx.compose.ui.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

data class TextStyle(
    val color: Color = Color.Unspecified,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val fontFamily: FontFamily? = null,
    val textAlign: TextAlign? = null,
    val platformStyle: PlatformTextStyle? = null
)

/**
 * Only plain text here; Compose's AnnotatedString also carries styled spans.
 */
class AnnotatedString(val text: String)

class PlatformTextStyle(val includeFontPadding: Boolean)

data class TextRange(val start: Int, val end: Int) {
    constructor(index: Int) : this(index, index)
}
