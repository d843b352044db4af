/*
 * Renders the two top bar composables through the shared host and checks their visible texts,
 * their top-left action icon and its click callback. Each callback increments `clicks`. The pager
 * test moves the pager state from outside composition and idles before clicking or reading the
 * icon, so the bar has recomposed first. Icons are compared by the drawable resource id that
 * Robolectric's shadow recorded when the image was created.
 */
package velrato.android.compose.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.platform.ComposeView;
import com.google.accompanist.pager.PagerState;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrato.android.compose.ComposeHost;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

@RunWith(RobolectricTestRunner.class)
public class TopBarsTest {

    private int clicks;

    @Test
    public void customTopAppBarShowsItsTitlesAndCallsBackOnTheNavigationIcon() {
        ComposeView view = ComposeHost.show(() -> CustomTopAppBarKt.CustomTopAppBar(R.string.info, "Subtitle", true,
                R.drawable.ic_arrow_back_white_24dp, false, Color.Companion.getWhite(), true, scope -> Unit.INSTANCE,
                () -> {
                    clicks++;
                    return Unit.INSTANCE;
                }));

        // The title is matched in upper case, next to the unchanged subtitle.
        assertTrue(ComposeHost.shows(view, "INFO"));
        assertTrue(ComposeHost.shows(view, "Subtitle"));
        // Clicks the node tagged `top_left_action`. A single click must reach the navigation
        // callback exactly once.
        ComposeHost.click(view, "top_left_action");
        assertEquals(1, clicks);
    }

    @Test
    public void customTopAppBarWithoutTitleOrIconShowsNeither() {
        // Passes a null title, no icon and the opposite boolean flags from the first test.
        ComposeView view = ComposeHost.show(() -> CustomTopAppBarKt.CustomTopAppBar(null, "Subtitle", false,
                null, true, Color.Companion.getWhite(), false, scope -> Unit.INSTANCE, () -> Unit.INSTANCE));

        // Even though a subtitle is passed, it is not shown with these arguments, and nothing
        // matches the action's tag.
        assertFalse(ComposeHost.shows(view, "Subtitle"));
        assertFalse(ComposeHost.shows(view, "top_left_action"));
    }

    @Test
    public void pagerIndicatorTopBarClosesOnTheFirstPageAndGoesBackOnLaterOnes() {
        // The pager starts on page 0 of 3. On that first page the action carries the clear icon.
        PagerState pager = new PagerState(0, 3);
        ComposeView view = ComposeHost.show(() -> PagerIndicatorTopBarKt.PagerIndicatorTopBar(pager, false, true, () -> {
            clicks++;
            return Unit.INSTANCE;
        }));
        assertEquals(R.drawable.ic_clear_white_24dp, iconOf(view));

        // The page is changed outside composition, so `idle()` must run before the click and the
        // icon lookup, or they would still see page 0.
        pager.setCurrentPage(1);
        ComposeHost.idle();
        ComposeHost.click(view, "top_left_action");

        assertEquals(R.drawable.ic_arrow_back_white_24dp, iconOf(view));
        assertEquals(1, clicks);
    }

    /**
     * Finds the action's ImageView by its tag and returns the resource id recorded by its
     * drawable's shadow, so icons compare as plain resource ids.
     */
    private static int iconOf(View view) {
        return shadowOf(((ImageView) ComposeHost.find(view, "top_left_action")).getDrawable()).getCreatedFromResId();
    }
}
