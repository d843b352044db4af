/*
 * Checks how the ANT session builds open-connection messages for guests, and that the fitzone
 * socket refuses to open connections while it is inactive. The factory reads the signed-in user
 * and primary club from preferences through UserDetails, and its guest label from resources. The
 * preferences therefore have to be set before the messages are built.
 */
package velrato.android.features.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.presentation.resource.ResourceRetrieverImpl;
import velrato.android.features.devices.domain.ant.session.AntSessionConnectionMessageFactory;
import velrato.android.features.devices.domain.api.fitzone.FitzoneSocketInteractor;
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AntSessionConnectionTest {

    @Test
    public void guestsGetOwnNegativeIdsInTheCoachsClub() {
        // User 42 becomes the device owner and club 7 the club id of every guest message.
        VelratoAppBase.getPrefs().putInt("profile.userid", 42);
        VelratoAppBase.getPrefs().putLong("profile.primary_club", 7L);
        AntSessionConnectionMessageFactory factory = new AntSessionConnectionMessageFactory();
        factory.userDetails = new UserDetails();
        factory.resourceRetriever = new ResourceRetrieverImpl(RuntimeEnvironment.getApplication());

        // Guest index 0 gets user id -1 and index 2 gets -3, so the id is minus (index + 1) and
        // never collides with a positive member id.
        OpenConnectionMessage first = factory.createGuestConnectionMessage("12345", "/images/profile_pic.png", 0);
        OpenConnectionMessage third = factory.createGuestConnectionMessage("Anna", null, 2);

        assertEquals(-1, first.getUser_id());
        assertEquals(-3, third.getUser_id());
        // The username is the guest label followed by the given name. The thumbnail is passed
        // through unchanged.
        assertEquals("Guest 12345", first.getUsername());
        assertEquals("/images/profile_pic.png", first.getUser_thumbnail());
        assertEquals(7, first.getClub_id());
        assertEquals(Integer.valueOf(42), first.getDevice_owner_id());
        assertEquals("ant_session", first.getDevice_type());
        // The timestamp is in seconds and close to now, with five seconds of slack for slow runs.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - first.getTimestamp()) < 5);
    }

    @Test
    public void noConnectionIsOpenedBeforeTheSocketIsActive() {
        FitzoneSocketInteractor socket = new FitzoneSocketInteractor();
        // A hand-built message sent to a socket that was never connected, so the socket stays
        // inactive.
        OpenConnectionMessage message = new OpenConnectionMessage("open_connection", 5, 7, "Anna", null, 0, null, null, null);

        assertFalse(socket.isSocketActive());
        // `openConnection` returns false and records nothing.
        assertFalse(socket.openConnection(message));
        assertTrue(socket.getConnections().isEmpty());
    }
}
