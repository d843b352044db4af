/*
 * Renders the progress bars with native graphics into bitmaps through ComposeHost.draw and reads
 * single pixels. It also checks that the labelled percentage circle shows 0 until its animation
 * flag is set and then 42 with its label. The pixel coordinates assume one pixel per dp, so a 100
 * dp box is 100 pixels wide.
 */
package velrato.android.compose.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import androidx.compose.foundation.layout.LayoutKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RuntimeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.unit.Dp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import velrato.android.compose.ComposeHost;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The bars are drawn and their pixels read: progress colour up to the progress, background after it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressBarsTest {

    /**
     * Fully opaque ARGB colours, so the pixels read back can be compared exactly.
     */
    private static final int PROGRESS = 0xFF00AA00;
    private static final int BACKGROUND = 0xFFDDDDDD;

    @Test
    public void circularBarFillsTheRingClockwiseFromTheTopUpToTheProgress() {
        ComposeView view = ComposeHost.show(() -> RoundedCircularProgressBarKt.RoundedCircularProgressBar(0.5f,
                LayoutKt.size(Modifier.Companion, new Dp(100f)), new Color(PROGRESS), new Color(BACKGROUND), new Dp(10f), false));
        Bitmap ring = ComposeHost.draw(view);

        // At 0.5, filling clockwise from the top covers the right half. The point (95, 50) on the
        // right side of the ring is progress and (5, 50) on the left is background; both lie
        // inside the 10 dp stroke.
        assertEquals(PROGRESS, ring.getPixel(95, 50));
        assertEquals(BACKGROUND, ring.getPixel(5, 50));
    }

    @Test
    public void horizontalBarFillsItsWidthUpToTheProgressAndNoFurther() {
        ComposeView view = ComposeHost.show(() -> RoundedHorizontalProgressBarKt.RoundedHorizontalProgressBar(0.25f,
                LayoutKt.size(Modifier.Companion, new Dp(200f), new Dp(10f)), new Color(PROGRESS), new Color(BACKGROUND)));
        Bitmap bar = ComposeHost.draw(view);

        // A quarter of 200 pixels is 50, so x = 30 lies inside the filled part and x = 100 lies
        // beyond it.
        assertEquals(PROGRESS, bar.getPixel(30, 5));
        assertEquals(BACKGROUND, bar.getPixel(100, 5));
    }

    @Test
    public void labeledPercentageCircleCountsToItsPercentageOnceAnimated() {
        MutableState<Boolean> animated = RuntimeKt.mutableStateOf(false);
        ComposeView view = ComposeHost.show(() -> LabeledPercentageCircleKt.LabeledPercentageCircle(42, R.string.info,
                R.color.green, animated, Modifier.Companion));
        assertTrue(ComposeHost.shows(view, "0"));

        // The label counts up only once the flag is true. After idling it shows 42 along with the
        // R.string.info text.
        animated.setValue(true);
        ComposeHost.idle();
        assertTrue(ComposeHost.shows(view, "42"));
        assertTrue(ComposeHost.shows(view, "Info"));
    }
}
