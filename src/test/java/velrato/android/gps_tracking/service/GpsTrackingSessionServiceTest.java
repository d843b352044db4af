/*
 * Checks that the GPS session service records fixes in the shared session state and adds up the
 * distance between them. The test resets that static state to an empty session, feeds location
 * results straight to the service's callback and reads the distance and points back from the same
 * state.
 */
package velrato.android.gps_tracking.service;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import velrato.android.common.TestApp;
import velrato.android.gps_tracking.domain.model.state.GpsTrackingSessionState;

/**
 * The GPS tracking service records the track and its distance from the location fixes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GpsTrackingSessionServiceTest {

    /**
     * Longitude is fixed at 4.0, so fixes differ only in latitude; 0.001 degrees of latitude is
     * about 111 m, hence the expected 111.3 with a 0.5 m margin.
     */
    private static Location fix(double lat, float accuracy) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(4.0);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void recordingKeepsTheAccurateFixesAndAddsUpTheirDistance() {
        // The state lives on the companion and is shared by every service instance, so it is reset
        // before the service is built: no points and zero distance.
        GpsTrackingSessionService.Companion.getSessionState().setValue(
                new GpsTrackingSessionState(Collections.emptyList(), null, 0.0, null, true, false, false));
        GpsTrackingSessionService service = Robolectric.buildService(GpsTrackingSessionService.class).get();
        // An inner-class callback bound to this service, fed directly instead of through a
        // location provider.
        GpsTrackingSessionService.GpsLocationCallBack callback = service.new GpsLocationCallBack();

        callback.onLocationResult(LocationResult.create(Collections.singletonList(fix(52.0, 5f))));
        callback.onLocationResult(LocationResult.create(Collections.singletonList(fix(52.001, 5f))));
        assertEquals(111.3, GpsTrackingSessionService.Companion.getSessionState().getValue().getDistance(), 0.5);
        // A fix less accurate than 100 m is not recorded and adds no distance.
        callback.onLocationResult(LocationResult.create(Collections.singletonList(fix(52.002, 150f))));

        GpsTrackingSessionState state = GpsTrackingSessionService.Companion.getSessionState().getValue();
        // Only the two 5 m fixes count; the 150 m fix leaves the last point at 52.001 and the
        // distance unchanged.
        assertEquals(2, state.getPoints().size());
        assertEquals(52.001, state.getLastPoint().getLat(), 1e-9);
        assertEquals(111.3, state.getDistance(), 0.5);
    }
}
