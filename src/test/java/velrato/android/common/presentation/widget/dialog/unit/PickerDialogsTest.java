/*
 * Checks two choice dialogs. UnitPickerDialog turns a minimum, maximum and increment into evenly
 * spaced displayed steps and starts at the step nearest the initial value. GenderDialog, a
 * radio-list dialog, reports only a user's tap and not the option it starts with. Each test builds
 * a plain activity, configures and shows the dialog, then reads its widgets by id.
 */
package velrato.android.common.presentation.widget.dialog.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import velrato.android.common.TestApp;
import velrato.android.common.domain.model.gender.Gender;
import velrato.android.common.presentation.widget.dialog.gender.GenderDialog;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PickerDialogsTest {

    @Test
    public void unitPickerStepsFromMinToMaxAndStartsAtTheStepNearestTheInitialValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnitPickerDialog dialog = new UnitPickerDialog(activity);
        dialog.setMinValue(1);
        dialog.setMaxValue(5);
        dialog.setIncrement(0.5f);
        dialog.setInitialValue(2.7f);
        dialog.show();

        NumberPicker picker = dialog.findViewById(R.id.unit_picker);
        // Steps of 0.5 from 1 to 5 give nine values (1, 1.5 … 5) at indices 0 to 8, so the maximum
        // index is 8 and index 7 shows 1 + 7 × 0.5 = 4.5.
        assertEquals(8, picker.getMaxValue());
        assertEquals("4.5", picker.getDisplayedValues()[7]);
        // The initial value 2.7 lies between index 3 (2.5) and index 4 (3.0). It is 0.2 from 2.5
        // and 0.3 from 3.0, so the picker starts at index 3 and getValue returns 2.5.
        assertEquals(3, picker.getValue());
        assertEquals(2.5f, dialog.getValue(), 0f);
    }

    @Test
    public void radioDialogReportsOnlyTheUsersChoiceNotTheCheckedStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Gender> picked = new ArrayList<>();
        GenderDialog dialog = new GenderDialog(activity, Gender.FEMALE, Arrays.asList(Gender.MALE, Gender.FEMALE), picked::add);
        dialog.show();

        RadioGroup group = dialog.findViewById(R.id.radio_group);
        // FEMALE, the second option, starts checked without being reported. Tapping MALE reports
        // it once and closes the dialog.
        assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
        assertEquals("Female", ((RadioButton) group.getChildAt(1)).getText().toString());
        assertTrue(picked.isEmpty());
        group.getChildAt(0).performClick();
        assertEquals(List.of(Gender.MALE), picked);
        assertFalse(dialog.isShowing());
    }
}
