/*
 * Drives CircularProgressBar directly and through an achievement badge, then checks the arc's
 * final sweep angle once animations have run on the main looper. The expected angles are the
 * progress as a percentage of a full circle: 25 gives 90 degrees and 40 gives 144.
 */
package velrato.android.common.presentation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import velrato.android.common.presentation.widget.circularprogressbar.CircularProgressBar;
import velrato.android.features.achievements.domain.model.achievement.Achievement;
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinition;
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstance;
import velrato.android.features.achievements.presentation.widget.AchievementBadge;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The circular progress bar, as the achievement badge shows an achievement not reached yet. */
@RunWith(RobolectricTestRunner.class)
public class CircularProgressBarTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads the private _sweepAngle field by reflection; this is the value every assertion
     * compares.
     */
    private static float sweep(CircularProgressBar bar) throws Exception {
        Field field = CircularProgressBar.class.getDeclaredField("_sweepAngle");
        field.setAccessible(true);
        return field.getFloat(bar);
    }

    /**
     * Advances the main looper's clock by the given time, running animation frames and any posted
     * work due by then; 1000 ms lets these animations settle.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void badgeDrawsTheProgressAsAnArcOfItsShare() throws Exception {
        AchievementBadge badge = new AchievementBadge(activity, Robolectric.buildAttributeSet().build());
        badge.bind(new Achievement(new AchievementDefinition(7, "Runner", null, null, 1),
                new AchievementInstance(1, 7, 3, 40.0, null)));
        // 144 degrees is 40 percent of 360, matching the 40.0 the instance is built with.
        idle(1000);

        assertEquals(144f, sweep(badge.findViewById(R.id.chart_progress)), 0.01f);
    }

    @Test
    public void newProgressWhileMovingEndsTheFirstAndMovesToTheNewArc() throws Exception {
        CircularProgressBar bar = new CircularProgressBar(activity, Robolectric.buildAttributeSet().build());
        AtomicBoolean firstEnded = new AtomicBoolean();
        // The second call arrives while the first animation is still running, and the first
        // completion callback must fire at once, before any looper time passes.
        bar.setProgress(100f, () -> { firstEnded.set(true); return Unit.INSTANCE; }, 0);
        bar.setProgress(25f, () -> Unit.INSTANCE, 0);

        assertTrue(firstEnded.get());
        idle(1000);
        assertEquals(90f, sweep(bar), 0.01f);
    }

    @Test
    public void readsItsStartFromTheLayoutAttributes() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.sweepAngle, "25").build();

        // The sweepAngle attribute gives the same 90 degrees as setProgress(25), and it does so
        // right after construction with no animation time.
        assertEquals(90f, sweep(new CircularProgressBar(activity, attrs)), 0.01f);
    }
}
