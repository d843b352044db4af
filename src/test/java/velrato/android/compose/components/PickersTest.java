/*
 * Checks that TimePicker starts at the given time in 24-hour mode and reports each change as an
 * hour and minute pair. The composable hosts a platform TimePicker, which the test finds by its
 * content description and drives directly.
 */
package velrato.android.compose.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TimePicker;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrato.android.compose.ComposeHost;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Test
    public void timePickerStartsAtTheGivenTimeAndReportsTheChosenOne() {
        List<int[]> chosen = new ArrayList<>();
        // The call passes 45 before 7, and the assertions read 7 as the hour and 45 as the minute,
        // so the minute argument comes first.
        ComposeView view = ComposeHost.show(() -> TimePickerKt.TimePicker(Modifier.Companion, (hour, minute) -> {
            chosen.add(new int[] {hour, minute});
            return Unit.INSTANCE;
        }, 45, 7, true));
        TimePicker picker = (TimePicker) ComposeHost.find(view, "time_picker");

        assertEquals(7, picker.getHour());
        assertEquals(45, picker.getMinute());
        assertTrue(picker.is24HourView());
        picker.setHour(18);
        // Only the latest report is checked: after setHour(18) it must hold 18 and the unchanged
        // minute 45.
        assertArrayEquals(new int[] {18, 45}, chosen.get(chosen.size() - 1));
    }
}
