/*
 * Runs the coach's ANT session screen end to end under Robolectric. The screen opens with the hub
 * plugged in, and the session lists the member. The 128 bpm reading reaches the socket and the
 * loaded web page. A recording of roughly 1.5 s is then finished, and the saved training row is
 * read back from the database. Robolectric only records started services, so the private await
 * both polls and delivers each recorded start intent to one AntSessionService controller. Server
 * and hub are opened before the try, so finally closes them whenever the test body fails.
 */
package velrato.android.virtuagym.presentation.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.hub.HubStandIn;
import stub.server.PlatformStubServer;
import velrato.android.common.injection.CommonInjector;
import velrato.android.virtuagym.AntHub;
import velrato.android.virtuagym.SignedInMember;
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService;
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.SessionState;
import velrato.android.virtuagym.presentation.screen.ant.view.CoachAntSessionActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The coach's ANT session against the stand-ins: the hub on the USB serial port, the heart rate socket, the server. */
@RunWith(RobolectricTestRunner.class)
public class CoachAntSessionActivityTest {

    /**
     * Null until await meets the first started-service intent; later intents reuse this
     * controller, so the service is created only once.
     */
    private ServiceController<AntSessionService> service;

    @Test
    public void aSessionListsBobWithTheHubsHeartRateAndSavesHisTraining() throws Exception {
        PlatformStubServer server = SignedInMember.start("coach@example.com", "coach1234");
        HubStandIn hub = AntHub.plugIn(server, 128);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity screen = Robolectric.buildActivity(CoachAntSessionActivity.class, new Intent(app, CoachAntSessionActivity.class)).setup().get();
            assertEquals("ANT hub connected", ((TextView) screen.findViewById(R.id.connect_hub_info)).getText().toString());

            SignedInMember.touchWhereShown(screen.findViewById(R.id.get_started_button));
            await(() -> screen.findViewById(R.id.start_session_button).isEnabled());
            assertTrue(((TextView) screen.findViewById(R.id.session_text_container)).getText().toString().contains("username=Bob Client"));
            // optInt gives 0 for a missing key, so only a message carrying both heart_rate 128 and
            // user_id 200 matches.
            assertTrue(server.heartRateSocket.messages.stream().anyMatch(m -> m.optInt("heart_rate") == 128 && m.optInt("user_id") == 200));
            // The session's web view shows the club's Fitzone page, which lists Bob with that heart rate.
            String fitzone = shadowOf((WebView) screen.findViewById(R.id.fitzone_web_view)).getLastLoadedUrl();
            assertTrue(new String(new URL(fitzone).openStream().readAllBytes()).contains("Bob Client: 128 bpm"));

            SignedInMember.touchWhereShown(screen.findViewById(R.id.start_session_button));
            long recording = System.currentTimeMillis();
            // Wall-clock milliseconds advance only through await's 50 ms sleeps, so about 30
            // rounds pass before the finish button is pressed.
            await(() -> System.currentTimeMillis() - recording > 1500);
            SignedInMember.touchWhereShown(screen.findViewById(R.id.finish_session_button));
            await(() -> AntSessionService.Companion.getSessionState().getValue() == SessionState.UNSTARTED);
            assertNotNull(Views.find(screen.getWindow().getDecorView(), "Great job!"));

            // The three arguments bind in order to the activity instance's user_id, its actdefid
            // and the session's user_id. heart_rate holds a JSON array whose first entry's bpm
            // must be 128.
            try (Cursor cursor = CommonInjector.getApplicationComponent().getDatabase().rawQuery("SELECT s.heart_rate FROM actinst a"
                    + " JOIN training_session_activity_instance t ON t.activity_instance_id = a._id JOIN training_session s ON s.guid = t.training_session_guid"
                    + " WHERE a.user_id = ? AND a.actdefid = ? AND s.user_id = ?", new String[]{"100", "286", "100"})) {
                assertTrue(cursor.moveToFirst());
                assertEquals(128, new JSONArray(cursor.getString(0)).getJSONObject(0).getInt("bpm"));
            }
        } finally {
            hub.close();
            SignedInMember.stop(server);
        }
    }

    /** Runs the service's commands as the system does, and lets time pass, until the condition holds (at most 20 s). */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // Each round drains every recorded start intent, sleeps 50 ms of real time for background
        // threads, then advances the main looper by 50 ms; 400 rounds give the 20 s bound.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                service = service == null ? Robolectric.buildService(AntSessionService.class, next).create() : service.withIntent(next);
                // The round number serves as startId, so intents delivered in the same round share
                // it.
                service.startCommand(0, i);
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Rechecks after the loop so that a timeout fails the test rather than passing silently.
        assertTrue(condition.getAsBoolean());
    }
}
