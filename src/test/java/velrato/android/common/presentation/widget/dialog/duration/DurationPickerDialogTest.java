/*
 * Checks that DurationPickerDialog, when OK is pressed, hands on a duration built from its hours,
 * minutes and seconds pickers. The listener casts the dialog it receives back to
 * DurationPickerDialog and records getDuration().getInSeconds(). The test sets each picker through
 * pick() after show(), so that the pickers exist.
 */
package velrato.android.common.presentation.widget.dialog.duration;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.TestApp;
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DurationPickerDialogTest {

    @Test
    public void okHandsOnThePickedDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DurationPickerDialog dialog = new DurationPickerDialog(activity);
        List<Integer> picked = new ArrayList<>();
        dialog.setListener(new OkCancelDialog.Listener() {
            @Override
            public void onOkClicked(Dialog clicked) {
                picked.add(((DurationPickerDialog) clicked).getDuration().getInSeconds());
            }

            @Override
            public void onCancelClicked(Dialog clicked) {
            }
        });
        dialog.show();

        pick(dialog, R.id.hours_picker, 1);
        pick(dialog, R.id.minutes_picker, 2);
        pick(dialog, R.id.seconds_picker, 3);
        dialog.getOkButton().performClick();

        // One hour, two minutes and three seconds give 1 × 3600 + 2 × 60 + 3 = 3723 seconds.
        assertEquals(List.of(3723), picked);
    }

    /**
     * Looks the picker up by id in the shown dialog, sets it, and then fires its value-change
     * listener by hand, passing 0 as the old value; only the new value matters to the assertion.
     */
    private static void pick(Dialog dialog, int pickerId, int value) {
        NumberPicker picker = dialog.findViewById(pickerId);
        picker.setValue(value);
        // setValue alone does not tell the listener; a user's scroll does.
        org.robolectric.Shadows.shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, value);
    }
}
