/*
 * Places a blur view over a black half and a white half, then checks that after a pre-draw pass it
 * draws them blurred. Far from the edge the pixels are near black and near white; close to it the
 * values are mixed. Native graphics mode makes the drawing real, so pixel colours can be read
 * back.
 */
package velrato.android.common.presentation.widget.blur;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealtimeBlurViewTest {

    @Test
    public void showsWhatLiesBehindItBlurredOnceTheFrameIsPrepared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View black = new View(activity);
        black.setBackgroundColor(Color.BLACK);
        root.addView(black, new FrameLayout.LayoutParams(100, 100));
        View white = new View(activity);
        white.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams right = new FrameLayout.LayoutParams(100, 100);
        right.leftMargin = 100;
        root.addView(white, right);
        RealtimeBlurView blur = new RealtimeBlurView(activity);
        root.addView(blur, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        // Lets the layout pass run so every view has its size before the blur captures what lies
        // behind it.
        shadowOf(Looper.getMainLooper()).idle();

        // Dispatching pre-draw by hand prepares the blurred frame before the view is drawn into
        // the bitmap.
        blur.getViewTreeObserver().dispatchOnPreDraw();
        Bitmap shown = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        blur.draw(new Canvas(shown));

        // Only the red channel is compared: it is 0 for black and 255 for white.
        int farLeft = Color.red(shown.getPixel(5, 50));
        // Six pixels either side of the edge: past what scaling the capture up mixes.
        int leftOfEdge = Color.red(shown.getPixel(94, 50));
        int rightOfEdge = Color.red(shown.getPixel(106, 50));
        int farRight = Color.red(shown.getPixel(195, 50));
        assertTrue("far left " + farLeft, farLeft < 20);
        // Values between 20 and 128 left of the edge, and between 128 and 235 right of it, show
        // mixing on each side while each side's own colour still dominates.
        assertTrue("left of the edge " + leftOfEdge, leftOfEdge > 20 && leftOfEdge < 128);
        assertTrue("right of the edge " + rightOfEdge, rightOfEdge > 128 && rightOfEdge < 235);
        assertTrue("far right " + farRight, farRight > 235);
    }
}
