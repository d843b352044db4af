/*
 * Test helper that mounts a composable in a ComposeView and then queries the resulting views as
 * the view system sees them. show() sets the content and drains the main looper via idle(). The
 * compose tests, and click() itself, call idle() again after each change, so that recomposition
 * and effects have run before they assert. find() and shows() search by text and content
 * description. draw() measures, lays out and renders a view into a bitmap for pixel checks.
 */
package velrato.android.compose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.robolectric.Robolectric;

/** Hosts composables in a ComposeView of a started activity, and finds their views as a user would. */
public final class ComposeHost {

    private ComposeHost() {
    }

    public static ComposeView show(Runnable content) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeView view = new ComposeView(activity);
        activity.setContentView(view);
        // ComposeView.setContent takes a Kotlin function returning Unit, so the Runnable is
        // wrapped and Unit.INSTANCE is returned.
        Function0<Unit> composable = () -> {
            content.run();
            return Unit.INSTANCE;
        };
        view.setContent(composable);
        idle();
        return view;
    }

    /** Runs the posted work: recompositions, effects. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one view under root whose text or content description is the given one. */
    public static View find(View root, String textOrDescription) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, textOrDescription, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // findViewsWithText matches by case-insensitive containment. The results are therefore
        // narrowed to views whose content description, or TextView text, equals the string
        // exactly, and exactly one such view must remain.
        found.removeIf(view -> !textOrDescription.equals(String.valueOf(view.getContentDescription()))
                && !(view instanceof android.widget.TextView && textOrDescription.equals(((android.widget.TextView) view).getText().toString())));
        assertEquals("views showing " + textOrDescription, 1, found.size());
        return found.get(0);
    }

    /** Taps the view showing the given text or description, as a finger would: its clickable self or parent gets it. */
    public static void click(View root, String textOrDescription) {
        View view = find(root, textOrDescription);
        // Climbs from the matched view to its nearest clickable ancestor, since a tapped label
        // usually sits inside the clickable node.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Unlike find, this accepts any number of matches, including partial and case-insensitive
     * ones, and does not fail when there are several.
     */
    public static boolean shows(View root, String textOrDescription) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, textOrDescription, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return !found.isEmpty();
    }

    /** The view as drawn, at its laid out size. */
    public static Bitmap draw(View view) {
        // AT_MOST 400 lets the view take its wanted size up to 400 pixels each way. Math.max(1, …)
        // keeps createBitmap from being asked for a zero width or height, which it rejects.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
