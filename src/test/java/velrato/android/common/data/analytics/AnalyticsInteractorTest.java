/*
 * Checks under Robolectric that AnalyticsInteractor.logEvent writes exactly one log line under the
 * tag "event". The line is made of the event's lower-case name followed by the parameters the
 * builder collected, printed as a map.
 */
package velrato.android.common.data.analytics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import velrato.android.common.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AnalyticsInteractorTest {

    @Test
    public void eventIsLoggedUnderItsNameWithTheBuiltParameters() {
        AnalyticsParameterBuilder parameters = new AnalyticsParameterBuilder();
        parameters.add(AnalyticsParameterEvent.CONTENT_ID, "42");
        parameters.add(AnalyticsParameterEvent.CONTENT_TYPE, "video_workout");

        new AnalyticsInteractor().logEvent(AnalyticsEvent.ACTION_VIDEO_WORKOUT_PLAY, parameters);

        // ShadowLog records the log calls made during the test, so the message text can be
        // compared exactly.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("event");
        assertEquals(1, logs.size());
        assertEquals("action_video_workout_play {content_id=42, content_type=video_workout}", logs.get(0).msg);
    }
}
