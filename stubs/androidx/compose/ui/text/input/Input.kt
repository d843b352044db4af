// Stand-in for Compose's text input types (Jetpack Compose is not served).
package androidx.compose.ui.text.input

import androidx.compose.ui.text.TextRange

enum class ImeAction { Default, Done, Next }

enum class KeyboardCapitalization { None, Sentences }

enum class KeyboardType { Text, Number }

/**
 * The default selection is the end of the text; Compose's TextFieldValue defaults to
 * TextRange.Zero, the start.
 */
data class TextFieldValue(val text: String = "", val selection: TextRange = TextRange(text.length))
