/*
 * Renders a single-line input whose text is centered, with an optional secondary-colored label on
 * its right and a thin grey rule underneath. The caller owns the MutableState holding the
 * TextFieldValue. The field reads that state for display, and the focus handler writes selection
 * changes back into it. Typed edits only reach onValueChange, so the caller must store them into
 * the same state for them to appear. An optional FocusRequester is attached to the field and is
 * asked for focus on click and on the keyboard's Next action.
 */
package velrato.android.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brightcove.player.R as BrightcoveR
import velrato.android.compose.extensions.withContentDescription
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * This is a design system component for achieving a specific design, in which the label is at the right and the
 * edit text is centered. Also, the edit text is always selected when it's focused.
 *
 * If you need more control, check out Material's ::TextField
 */
@Composable
internal fun LabeledEditText(
    inputValue: MutableState<TextFieldValue>,
    inputLabel: String,
    placeholder: String = "",
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    focusRequester: FocusRequester? = null,
    onValueChange: (TextFieldValue) -> Unit
) {
    // Can be null when no software keyboard controller is available, which is why onDone uses a
    // safe call and then does nothing.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(modifier = Modifier.fillMaxWidth()) {
        Row {
            // The imeAction passed here decides which of the KeyboardActions handlers below the
            // keyboard triggers. Actions other than Done and Next get no handler.
            val keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = keyboardType,
                imeAction = imeAction
            )

            // onNext requests focus from the same requester that is attached to this field. With a
            // null requester, Next does nothing.
            val keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                },
                onNext = {
                    focusRequester?.requestFocus()
                })
            // The value is read from inputValue, but onValueChange is passed through unchanged. If
            // the callback does not write the new value back into inputValue, typed characters are
            // dropped on the next recomposition.
            BasicTextField(
                value = inputValue.value,
                textStyle = MaterialTheme.typography.h4.copy(textAlign = TextAlign.Center),
                onValueChange = onValueChange,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                modifier = Modifier
                    .withContentDescription("labeled_edit_text")
                    .clickable {
                        // With no requester, a click only triggers the clickable indication and
                        // focus is left to the text field itself.
                        focusRequester?.requestFocus()
                    }.run {
                        // Attaches the focusRequester modifier only when one was supplied. The
                        // null branch returns the modifier chain unchanged.
                        when (focusRequester) {
                            null -> this
                            else -> focusRequester(focusRequester)
                        }
                    }
                    .onFocusChanged {
                        // Rewriting the state here makes the selection visible on the next
                        // recomposition. For text "100", gaining focus sets TextRange(0, 3),
                        // selecting everything, and losing focus sets TextRange(3), a cursor after
                        // the last digit. For empty text, both branches give TextRange(0).
                        inputValue.value = when (it.isFocused) {
                            // Selects the contents of the field when focused
                            true -> inputValue.value.copy(
                                selection = TextRange(0, inputValue.value.text.length)
                            )
                            // Collapses the selection
                            false -> inputValue.value.copy(selection = TextRange(inputValue.value.text.length))
                        }
                    }
                    .weight(1f)
                    .padding(0.dp),
                singleLine = true,
                decorationBox = { innerTextField ->
                    if (placeholder.isNotEmpty() && inputValue.value.text.isEmpty()) {
                        // Shown only when a placeholder was given and the field is empty. It is
                        // drawn before innerTextField, so the field still receives input and draws
                        // its cursor.
                        Text(
                            text = placeholder,
                            color = colorResource(R.color.fg_text_secondary),
                            style = MaterialTheme.typography.h4,
                            textAlign = TextAlign.Center)
                    }
                    innerTextField()
                }
            )

            // An empty label emits nothing, so the field's weight(1f) gives it the whole row
            // width.
            if (inputLabel.isNotEmpty()) {
                Text(
                    text = inputLabel,
                    color = colorResource(R.color.fg_text_secondary),
                    modifier = Modifier
                        .padding(0.dp)
                        .wrapContentHeight(Alignment.CenterVertically)
                        .align(Alignment.CenterVertically),
                    // RIGHT aligns the text if the weight was NOT overridden on the other text field
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                )
            }
        }
        // Padding comes before background, so the label_spacing gap above stays unpainted and only
        // the 1dp-high strip below it is grey, forming the underline.
        Spacer(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.label_spacing))
                .background(colorResource(id = R.color.secondary_grey))
                .height(1.dp)
                .fillMaxWidth()
        )
    }
}

/**
 * Shows the field with "100" and a "kg" label. Because onValueChange is empty, typing is not kept,
 * and only the focus-driven selection changes are written into the remembered state.
 */
@Composable
private fun LabeledEditTextPreview() {
    Box(modifier = Modifier.background(color = colorResource(BrightcoveR.color.white))) {
        val input = remember { mutableStateOf(TextFieldValue("100")) }
        LabeledEditText(
            inputValue = input,
            inputLabel = "kg",
            placeholder = "",
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
            focusRequester = null,
            onValueChange = {},
        )
    }
}
