/*
 * Checks that ConfettiView spawns one piece on every computation-scheduler tick and removes each
 * piece once it reaches the bottom. RxJava's computation scheduler is swapped for a TestScheduler,
 * so ticks happen only when the test moves that clock. The falling animation runs on Robolectric's
 * main looper.
 */
package velrato.android.common.presentation.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import velrato.android.common.presentation.widget.confetti.ConfettiView;

@RunWith(RobolectricTestRunner.class)
public class ConfettiViewTest {

    /**
     * Restores RxJava's default schedulers so the TestScheduler hook does not carry over into
     * other tests.
     */
    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void spawnsAPieceEveryTickThatFallsToTheBottomAndIsRemoved() {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfettiView confetti = new ConfettiView(activity);
        // A fixed 400 by 800 layout sets the bottom the pieces fall to, at y of 800.
        activity.setContentView(confetti, new FrameLayout.LayoutParams(400, 800));
        shadowOf(Looper.getMainLooper()).idle();

        List<View> added = new ArrayList<>();
        List<Float> fallenTo = new ArrayList<>();
        // Registered before spawning so that every added piece is recorded, and every removed
        // piece is recorded with its y position at removal.
        confetti.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) { added.add(child); }
            @Override public void onChildViewRemoved(View parent, View child) { fallenTo.add(child.getY()); }
        });
        confetti.spawnConfetti();
        shadowOf(Looper.getMainLooper()).idle();
        // 180 ms of scheduler time at one piece every 60 ms gives three pieces; a further second
        // of looper time lets all three finish falling.
        clock.advanceTimeBy(180, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // One piece every 60 ms, each removed once it has fallen to the bottom.
        assertEquals(3, added.size());
        assertEquals(List.of(800f, 800f, 800f), fallenTo);
        assertEquals(0, confetti.getChildCount());
    }
}
