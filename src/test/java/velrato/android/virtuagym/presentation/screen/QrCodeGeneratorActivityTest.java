/*
 * Opens the check-in code screen for the signed-in member, waits until the image view receives a
 * drawable, and checks the drawable's width.
 */
package velrato.android.virtuagym.presentation.screen;

import static org.junit.Assert.assertEquals;
import static velrato.android.virtuagym.SignedInMember.await;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.PlatformStubServer;
import velrato.android.qr_code_check_in.presentation.screen.view.QrCodeGeneratorActivity;
import velrato.android.virtuagym.SignedInMember;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The check-in QR code of the signed-in member's primary club. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeGeneratorActivityTest {

    private PlatformStubServer server;

    @After
    public void tearDown() {
        SignedInMember.stop(server);
    }

    @Test
    public void drawsTheCheckInCodeOfThePrimaryClub() throws Exception {
        server = SignedInMember.start();
        Activity screen = Robolectric.buildActivity(QrCodeGeneratorActivity.class).setup().get();
        ImageView code = screen.findViewById(R.id.qr_code_image);
        await(() -> code.getDrawable() != null);
        // Expects 60% of the screen width within 40 px. On a 1080 px wide display that is 648, so
        // widths from 608 to 688 pass.
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels * 60 / 100, code.getDrawable().getIntrinsicWidth(), 40);
    }
}
