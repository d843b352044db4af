/*
 * Checks that LabeledEditText, which appears as a platform EditText, passes each edit back through
 * its callback and selects all its text when focused. The value lives in a MutableState that the
 * callback writes. This lets the composable read back what it reported and the test read the same
 * state.
 */
package velrato.android.compose.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RuntimeKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.KeyboardType;
import androidx.compose.ui.text.input.TextFieldValue;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrato.android.compose.ComposeHost;

@RunWith(RobolectricTestRunner.class)
public class LabeledEditTextTest {

    @Test
    public void labeledEditTextHandsEditsBackAndSelectsItsTextWhenFocused() {
        // Starts as "100" with the caret at index 3, just after the last digit.
        MutableState<TextFieldValue> input = RuntimeKt.mutableStateOf(new TextFieldValue("100", new TextRange(3)));
        ComposeView view = ComposeHost.show(() -> LabeledEditTextKt.LabeledEditText(input, "kg", "", KeyboardType.Number,
                ImeAction.Done, null, value -> {
                    input.setValue(value);
                    return Unit.INSTANCE;
                }));
        EditText field = (EditText) ComposeHost.find(view, "labeled_edit_text");
        assertTrue(ComposeHost.shows(view, "kg"));

        field.setText("85");
        ComposeHost.idle();
        // Setting "85" on the EditText and idling reaches the callback, which stores it in the
        // state.
        assertEquals("85", input.getValue().getText());

        field.requestFocus();
        ComposeHost.idle();
        // Focusing selects the whole "85": TextRange(0, 2) in the state and 0 to 2 in the
        // EditText, so typing replaces the number.
        assertEquals(new TextRange(0, 2), input.getValue().getSelection());
        assertEquals(0, field.getSelectionStart());
        assertEquals(2, field.getSelectionEnd());
    }
}
