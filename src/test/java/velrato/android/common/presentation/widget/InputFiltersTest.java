/*
 * Passes text through an EditText carrying a single filter and checks what remains. It covers
 * CustomInputFilter for each InputFilterType, and DecimalInputFilter for separators and decimal
 * places.
 */
package velrato.android.common.presentation.widget;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;
import velrato.android.common.presentation.widget.edittext.CustomInputFilter;
import velrato.android.common.presentation.widget.edittext.DecimalInputFilter;
import velrato.android.common.presentation.widget.edittext.InputFilterType;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class InputFiltersTest {

    /**
     * Sets the start text, then appends each edit as its own change, so the filter sees one
     * keystroke at a time and judges it against the text already there.
     */
    private static String typed(InputFilter filter, String start, String... edits) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[] {filter});
        field.setText(start);
        for (String edit : edits) {
            field.getText().append(edit);
        }
        return field.getText().toString();
    }

    @Test
    public void eachTypeKeepsOnlyItsCharactersAndNoEmoji() {
        // Each case includes characters its type does not allow, and the result is the input
        // without them, such as the space and trailing symbol in the email case and the digit in
        // the client name.
        assertEquals("Hi there!", typed(new CustomInputFilter(InputFilterType.NO_EMOJI), "Hi there!\uD83D\uDE00"));
        assertEquals("ann.lee+1@mail.com", typed(new CustomInputFilter(InputFilterType.EMAIL), "ann.lee +1@mail.com\u2600"));
        assertEquals("Mary-Ann O'Neil", typed(new CustomInputFilter(InputFilterType.BUSINESS_CLIENT_NAME), "Mary-Ann2 O'Neil"));
        assertEquals("Gym & Co. 24/7", typed(new CustomInputFilter(InputFilterType.BUSINESS), "Gym & Co. 24/7\uD83D\uDCAA"));
    }

    @Test
    public void decimalTakesOneSeparatorAndTwoDecimalPlaces() {
        assertEquals("12,5", typed(new DecimalInputFilter(), "", "1", "2", ",", "5"));
        // A third decimal place is refused; in the last case a second separator of either kind and
        // a letter are all dropped.
        assertEquals("80.25", typed(new DecimalInputFilter(), "80.25", "5"));
        assertEquals("1.2", typed(new DecimalInputFilter(), "1.2", ".", ",", "a"));
    }
}
