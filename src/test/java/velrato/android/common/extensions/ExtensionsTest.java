/*
 * Calls Kotlin extension helpers from Java through their generated file classes. They cover colour
 * parsing with a fallback, capitalisation and locale-aware decimal formatting. They also cover a
 * click listener that drops repeat clicks within an interval, progress clamping, and RxJava
 * subscribe helpers that pass errors on instead of throwing. The view tests build a real activity
 * so the views have a context, and they move time forward by idling the main looper.
 */
package velrato.android.common.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import rx.Single;

import velrato.android.common.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ExtensionsTest {

    @Test
    public void textRules() {
        assertEquals(Color.RED, ResourceExtensionsKt.parseColor("#FF0000", Color.BLUE));
        // Eight hex digits are read as ARGB, so the 0x80 alpha survives.
        assertEquals(0x80FF0000, ResourceExtensionsKt.parseColor("#80FF0000", Color.BLUE));
        // The stored colour is kept without its hash: an empty value leaves only "#".
        assertEquals(Color.BLUE, ResourceExtensionsKt.parseColor("#", Color.BLUE));
        // Five digits is neither RGB nor ARGB length, and an empty string has no digits. Both give
        // 0, which is also the fallback passed in.
        assertEquals(0, ResourceExtensionsKt.parseColor("#12345", 0));
        assertEquals(0, ResourceExtensionsKt.parseColor("", 0));

        assertEquals("Water", ResourceExtensionsKt.capitalizeFirstLetter("water"));
        assertEquals("", ResourceExtensionsKt.capitalizeFirstLetter(""));

        // Keeps the default locale so the finally block can restore it; otherwise the German
        // setting would carry into later tests in the same JVM.
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            assertEquals("2.50", ExtensionsUtils.formatDecimals(2.5, 2));
            // The digit count fixes the places after the point: 0.126 rounds to 0.13 and 2.5 is
            // padded to 2.50.
            assertEquals("0.13", ExtensionsUtils.formatDecimals(0.126, 2));
            assertEquals("10.0", ExtensionsUtils.formatDecimals(10, 1));
            // Under the German locale the separator becomes a comma, so formatDecimals follows
            // Locale.getDefault().
            Locale.setDefault(Locale.GERMANY);
            assertEquals("2,50", ExtensionsUtils.formatDecimals(2.5f, 2));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void safeClickIgnoresClicksWithinTheInterval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View button = new View(activity);
        List<View> clicks = new ArrayList<>();
        ViewExtensionsKt.onSafeClick(button, view -> {
            clicks.add(view);
            return Unit.INSTANCE;
        }, 2000);

        // Two clicks in a row count once, because the second lands inside the 2000 ms window.
        button.performClick();
        button.performClick();
        assertEquals(1, clicks.size());

        // At 1999 ms the window is still open, so this click is dropped too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        button.performClick();
        assertEquals(1, clicks.size());

        // The clock is now 3999 ms past the first click and 2000 ms past the dropped one, beyond
        // the window either way, so the click counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        button.performClick();
        assertEquals(2, clicks.size());
    }

    @Test
    public void progressIsHeldWithinTheBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        // 150 over a max of 100 is clamped to 100, and -5 is clamped to 0.
        ViewExtensionsKt.updateBoundedProgress(bar, 150, false);
        assertEquals(100, bar.getProgress());
        ViewExtensionsKt.updateBoundedProgress(bar, -5, false);
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void subscribeOnSuccessLogsAnErrorInsteadOfThrowing() {
        List<Integer> values = new ArrayList<>();
        // Single.just delivers 3 synchronously, so the list is filled before the assert.
        RxJavaExtensionsUtilsKt.subscribeOnSuccess(Single.just(3), value -> {
            values.add(value);
            return Unit.INSTANCE;
        });
        assertEquals(List.of(3), values);

        // Without an error callback RxJava would throw OnErrorNotImplementedException here.
        RxJavaExtensionsUtilsKt.subscribeOnSuccess(Single.<Integer>error(new IllegalStateException("offline")), value -> {
            values.add(value);
            return Unit.INSTANCE;
        });
        assertEquals(List.of(3), values);

        List<Throwable> errors = new ArrayList<>();
        // handleErrors still passes the error to the subscriber's error callback, which records
        // it.
        RxJavaExtensionsUtilsKt.handleErrors(Single.<Integer>error(new IllegalStateException("offline")))
                .subscribe(value -> { }, errors::add);
        assertTrue(errors.get(0) instanceof IllegalStateException);
    }
}
