/*
 * Wraps Text with maxLines fixed at 1.
 */
package velrato.android.compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * One line of text in the given style, for boxes whose width is set by the layout.
 */
@Composable
internal fun ResponsiveText(
    text: String,
    style: TextStyle,
    textAlign: TextAlign,
    modifier: Modifier = Modifier
) {
    // Text that doesn't fit the width is cut at the edge, since Text's default overflow is clip.
    Text(text = text, modifier = modifier, textAlign = textAlign, maxLines = 1, style = style)
}
