/*
 * Drives the text switcher composable under Robolectric by moving the main looper's clock forward
 * in two-second steps and checking which text is on screen after each step. The end callback
 * increments `finished`. This lets the test show that the callback fires only after the last text
 * has had its full two seconds. It also shows that the last text stays visible after the callback.
 */
package velrato.android.compose.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import java.time.Duration;
import java.util.Arrays;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrato.android.compose.ComposeHost;

@RunWith(RobolectricTestRunner.class)
public class TextSwitcherTest {

    /**
     * Counts calls of the end callback. JUnit creates a new instance for every test method, so the
     * count starts at zero each time.
     */
    private int finished;

    @Test
    public void textSwitcherShowsEachTextForTwoSecondsThenAnnouncesTheEnd() {
        ComposeView view = ComposeHost.show(() -> TextSwitcherComposableKt.TextSwitcher(Arrays.asList("Loading", "Planning", "Ready"),
                Modifier.Companion, () -> {
                    finished++;
                    return Unit.INSTANCE;
                }));
        assertTrue(ComposeHost.shows(view, "Loading"));

        // Each step moves the clock exactly one display period, so the next text must replace the
        // previous one rather than appear beside it.
        twoSeconds();
        assertTrue(ComposeHost.shows(view, "Planning"));
        assertFalse(ComposeHost.shows(view, "Loading"));
        twoSeconds();
        assertTrue(ComposeHost.shows(view, "Ready"));
        assertEquals(0, finished);
        // The third period belongs to the last text, so the callback has run once by now and not
        // before.
        twoSeconds();
        assertEquals(1, finished);
        assertTrue(ComposeHost.shows(view, "Ready"));
    }

    /**
     * Moves the paused main looper's clock forward two seconds so delayed work falls due. It then
     * lets the host settle composition, so the next check sees the new frame.
     */
    private static void twoSeconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ComposeHost.idle();
    }
}
