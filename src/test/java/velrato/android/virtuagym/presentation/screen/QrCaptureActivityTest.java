/*
 * Builds the scanner and feeds it a result directly through showResult. It checks that the newest
 * dialog is the LF Connect error with its connect action, and that cancelling it finishes the
 * scanner.
 */
package velrato.android.virtuagym.presentation.screen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import velrato.android.virtuagym.presentation.screen.scanner.QrCaptureActivity;
import velrato.android.virtuagym.presentation.widget.dialog.lfconnect.LfConnectErrorDialog;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The QR scanner on an LF Connect code: the LF Connect error, whose cancel leaves the scanner. */
@RunWith(RobolectricTestRunner.class)
public class QrCaptureActivityTest {

    @Test
    public void anLfConnectCodeShowsTheLfConnectError() {
        QrCaptureActivity scanner = Robolectric.buildActivity(QrCaptureActivity.class).setup().get();
        scanner.showResult("lfconnect-data", 3);
        // getLatestDialog returns the last dialog shown, so this relies on showResult showing it
        // without any looper idling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LfConnectErrorDialog);
        assertNotNull(Views.find(dialog.getWindow().getDecorView(), scanner.getString(R.string.lf_connect_error_action_connect)));
        ((LfConnectErrorDialog) dialog).getCancelButton().performClick();
        assertTrue(scanner.isFinishing());
    }
}
