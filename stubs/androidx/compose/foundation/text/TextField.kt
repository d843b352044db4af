// Stand-in for Compose's BasicTextField (Jetpack Compose is not served): an EditText kept per call
// site that shows the value and hands each edit and IME action back.
package androidx.compose.foundation.text

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.emit
import androidx.compose.ui.rememberView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue

interface KeyboardActionScope

/**
 * Compose also has onGo, onPrevious, onSearch and onSend, but the stub keeps only onDone and
 * onNext.
 */
class KeyboardActions(
    val onDone: (KeyboardActionScope.() -> Unit)? = null,
    val onNext: (KeyboardActionScope.() -> Unit)? = null
)

class KeyboardOptions(
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    val keyboardType: KeyboardType = KeyboardType.Text,
    val imeAction: ImeAction = ImeAction.Default
)

private object ActionScope : KeyboardActionScope

private class TextFieldView(context: android.content.Context) : EditText(context) {
    var onValueChange: (TextFieldValue) -> Unit = {}
    var updating = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                if (!updating) onValueChange(TextFieldValue(s.toString(), TextRange(selectionStart, selectionEnd)))
            }
        })
    }
}

@Composable
fun BasicTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle(),
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { it() }
) {
    val field = rememberView(::TextFieldView)
    field.onValueChange = onValueChange
    field.updating = true
    if (field.text.toString() != value.text) field.setText(value.text)
    field.setSelection(value.selection.start.coerceIn(0, value.text.length), value.selection.end.coerceIn(0, value.text.length))
    field.updating = false
    field.isSingleLine = singleLine
    // Of textStyle only textAlign is applied, where Compose also applies its colour, size, weight
    // and font.
    textStyle.textAlign?.let { field.gravity = it.gravity }
    field.inputType = when (keyboardOptions.keyboardType) {
        KeyboardType.Number -> InputType.TYPE_CLASS_NUMBER
        KeyboardType.Text -> InputType.TYPE_CLASS_TEXT or
            if (keyboardOptions.capitalization == KeyboardCapitalization.Sentences) InputType.TYPE_TEXT_FLAG_CAP_SENTENCES else 0
    }
    field.imeOptions = if (keyboardOptions.imeAction == ImeAction.Next) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE
    field.setOnEditorActionListener { _, actionId, _ ->
        val action = if (actionId == EditorInfo.IME_ACTION_NEXT) keyboardActions.onNext else keyboardActions.onDone
        action?.invoke(ActionScope)
        action != null
    }
    decorationBox { emit(field, modifier) }
}

/** A text that hands taps on it back (as offset 0: the stand-in does not tell characters apart). */
@Composable
fun ClickableText(text: AnnotatedString, modifier: Modifier = Modifier, style: TextStyle = TextStyle(), onClick: (Int) -> Unit) {
    Text(text.text, modifier.clickable { onClick(0) }, style = style)
}
