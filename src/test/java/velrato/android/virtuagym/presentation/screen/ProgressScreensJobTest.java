/*
 * Picks weight as the only progress metric and opens the overview. It logs a new value from the
 * card's log button and checks that value on the overview and in the detail's list. Robolectric
 * records started activities without launching them, so each one is built by hand from the
 * recorded intent. The overview is paused and resumed after logging, and only then is the new
 * value expected there.
 */
package velrato.android.virtuagym.presentation.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static velrato.android.virtuagym.SignedInMember.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import stub.server.PlatformStubServer;
import velrato.android.common.VelratoAppBase;
import velrato.android.virtuagym.SignedInMember;
import velrato.android.virtuagym.presentation.screen.progress.graphdetail.view.FitnessProgressTrackerDetailActivity;
import velrato.android.virtuagym.presentation.screen.progress.log.FitnessProgressLoggingActivity;
import velrato.android.virtuagym.presentation.screen.progress.overview.view.ProgressOverviewActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The progress overview of the signed-in member's picked metrics, logging one, and its detail. */
@RunWith(RobolectricTestRunner.class)
public class ProgressScreensJobTest {

    private PlatformStubServer server;

    @After
    public void tearDown() {
        SignedInMember.stop(server);
    }

    @Test
    public void aWeightLoggedFromTheOverviewShowsInTheDetailAndTheOverview() throws Exception {
        server = SignedInMember.start();
        // Set before the overview is built; the later click on child 0 of the cards assumes the
        // weight card comes first.
        VelratoAppBase.getPrefs().setProgressMetricsSelection(Collections.singleton("weight"));
        ActivityController<ProgressOverviewActivity> controller = Robolectric.buildActivity(ProgressOverviewActivity.class,
                ProgressOverviewActivity.createIntent(RuntimeEnvironment.getApplication(), false, null)).setup();
        Activity overview = controller.get();
        await(() -> Views.find(overview.getWindow().getDecorView(), "Weight") != null);

        overview.findViewById(R.id.progress_card_log_value).performClick();
        Intent logging = shadowOf(overview).getNextStartedActivity();
        assertEquals(FitnessProgressLoggingActivity.class.getName(), logging.getComponent().getClassName());
        Activity log = Robolectric.buildActivity(FitnessProgressLoggingActivity.class, logging).setup().get();
        NumberPicker picker = log.findViewById(R.id.progress_log_picker);
        // Picker values are tenths of a kilogram: it starts at 650 (65.0 kg), and 725 set below
        // must come back as 72.5 kg.
        await(() -> picker.getVisibility() == View.VISIBLE && picker.getValue() == 650);
        picker.setValue(725);
        log.findViewById(R.id.progress_log_save).performClick();
        // Polled with await because the save may finish the logging activity only after background
        // work.
        await(log::isFinishing);

        // Replays the overview's pause and resume, as happens when the logging screen closes over
        // it.
        controller.pause().resume();
        await(() -> Views.find(overview.getWindow().getDecorView(), "72.5 kg") != null);
        ((ViewGroup) overview.findViewById(R.id.progress_overview_cards)).getChildAt(0).performClick();
        Intent detail = shadowOf(overview).getNextStartedActivity();
        assertEquals(FitnessProgressTrackerDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity graph = Robolectric.buildActivity(FitnessProgressTrackerDetailActivity.class, detail).setup().get();
        await(() -> Views.find(graph.findViewById(R.id.list), "72.5 kg") != null);
    }
}
