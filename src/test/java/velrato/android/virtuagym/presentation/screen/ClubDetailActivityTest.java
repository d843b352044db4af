/*
 * Opens the club detail screen for club 3 with a member signed in by SignedInMember.start. It
 * waits until the loaded address appears anywhere in the window, then checks the phone, the hours
 * and a service, and checks that the club name appears in the header.
 */
package velrato.android.virtuagym.presentation.screen;

import static org.junit.Assert.assertNotNull;
import static velrato.android.virtuagym.SignedInMember.await;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.PlatformStubServer;
import velrato.android.virtuagym.SignedInMember;
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItem;
import velrato.android.virtuagym.presentation.screen.club.detail.view.ClubDetailActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The club detail, as the club finder opens it, of the signed-in member's club. */
@RunWith(RobolectricTestRunner.class)
public class ClubDetailActivityTest {

    private PlatformStubServer server;

    @After
    public void tearDown() {
        // Runs even when the test fails; server is null here if start threw.
        SignedInMember.stop(server);
    }

    @Test
    public void showsTheClubsContactAddressOpeningHoursAndServices() throws Exception {
        server = SignedInMember.start();
        Activity detail = Robolectric.buildActivity(ClubDetailActivity.class, ClubDetailActivity.createIntent(RuntimeEnvironment.getApplication(),
                new ClubDetailItem(3, "Seed Gym", false), true)).setup().get();
        View root = detail.getWindow().getDecorView();
        // await polls until the address appears; the lookups after it run once without waiting, so
        // they rely on the same load having filled them.
        await(() -> Views.find(root, "Main Street 1, 1011 AB Amsterdam") != null);
        assertNotNull(Views.find(root, "+31 20 123 4567"));
        assertNotNull(Views.find(root, "Sunday 07:00 - 22:00"));
        assertNotNull(Views.find(root, "Sauna"));
        // The name must appear inside the header view, not merely somewhere in the window.
        assertNotNull(Views.find(detail.findViewById(R.id.club_detail_header), "Seed Gym"));
    }
}
