/*
 * Checks that tapping a day in DaySelectorWidget toggles it in the selected set and swaps its
 * background between a GradientDrawable and none.
 */
package velrato.android.common.presentation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Arrays;

import velrato.android.common.TestApp;
import velrato.android.common.presentation.widget.dayselector.DaySelectorWidget;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DaySelectorWidgetTest {

    /**
     * Children follow the locale's week order, so a Calendar day constant is turned into an index
     * counted from the first day of the week.
     */
    private static View dayView(DaySelectorWidget widget, int day) {
        int first = Calendar.getInstance().getFirstDayOfWeek();
        // Adding 7 keeps the result non-negative: with a Monday start, Sunday (1) maps to (1 - 2 +
        // 7) % 7 = 6, the last child.
        return widget.getChildAt((day - first + 7) % 7);
    }

    @Test
    public void tappingADayTogglesItInTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DaySelectorWidget widget = new DaySelectorWidget(activity);
        widget.setSelectedDays(new HashSet<>(Arrays.asList(Calendar.MONDAY, Calendar.WEDNESDAY)));

        // Wednesday was selected and is removed; Saturday was not and is added.
        dayView(widget, Calendar.WEDNESDAY).performClick();
        dayView(widget, Calendar.SATURDAY).performClick();

        assertEquals(new HashSet<>(Arrays.asList(Calendar.MONDAY, Calendar.SATURDAY)), widget.getSelectedDays());
        assertTrue(dayView(widget, Calendar.SATURDAY).getBackground() instanceof GradientDrawable);
        assertEquals(null, dayView(widget, Calendar.WEDNESDAY).getBackground());
    }
}
