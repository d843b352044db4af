/*
 * Checks that Dropdown shows the given selection text and calls its callback once when the element
 * described as drop_down is tapped. ComposeHost.click passes the tap on to that element's
 * clickable ancestor.
 */
package velrato.android.compose.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrato.android.compose.ComposeHost;

@RunWith(RobolectricTestRunner.class)
public class DropdownTest {

    private int clicks;

    @Test
    public void dropdownShowsTheSelectionAndCallsBackWhenTapped() {
        ComposeView view = ComposeHost.show(() -> DropdownKt.Dropdown(Modifier.Companion, "Kilograms", () -> {
            clicks++;
            return Unit.INSTANCE;
        }));

        assertTrue(ComposeHost.shows(view, "Kilograms"));
        ComposeHost.click(view, "drop_down");
        assertEquals(1, clicks);
    }
}
