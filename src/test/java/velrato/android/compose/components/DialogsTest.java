/*
 * Checks two compose dialogs through the platform Dialog that Robolectric records as the latest
 * shown: NetworkRequiredDialog and BrandAwareAlertDialog. confirm() and dismiss() count their
 * calls in fields used as callbacks by both tests. JUnit makes a new instance per test, so both
 * counts start at zero.
 */
package velrato.android.compose.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import velrato.android.compose.ComposeHost;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private int confirms;
    private int dismissals;

    /**
     * Returns Unit so that this::confirm fits the Kotlin function type the composables take.
     */
    private Unit confirm() {
        confirms++;
        return Unit.INSTANCE;
    }

    private Unit dismiss() {
        dismissals++;
        return Unit.INSTANCE;
    }

    @Test
    public void networkRequiredDialogStaysOnConfirmAndClosesOnCancel() {
        ComposeHost.show(() -> NetworkRequiredDialogKt.NetworkRequiredDialog(this::confirm, this::dismiss));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();

        assertTrue(ComposeHost.shows(window, "Info"));
        assertTrue(ComposeHost.shows(window, "This screen requires an internet connection."));
        // OK calls onConfirm once and leaves the dialog open; Cancel then calls onDismiss once and
        // closes it.
        ComposeHost.click(window, "OK");
        assertEquals(1, confirms);
        assertTrue(dialog.isShowing());

        ComposeHost.click(window, "Cancel");
        assertEquals(1, dismissals);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void brandAwareAlertDialogCancelButtonCallsOnConfirmWhenSetAndBackCallsOnCancel() {
        // Wrapped in a Runnable so the same dialog can be shown twice. With onConfirm supplied,
        // the Cancel button counts as a confirm, while cancelling the window counts as a dismiss.
        Runnable removeClientDialog = () -> BrandAwareAlertDialogKt.BrandAwareAlertDialog(null, () -> Unit.INSTANCE, () -> {
            ResponsiveTextKt.ResponsiveText("Remove the client?", new TextStyle(), TextAlign.Start, Modifier.Companion);
            return Unit.INSTANCE;
        }, false, R.string.dialog_button_ok, R.string.cancel, R.color.dark_green, this::confirm, this::dismiss);

        ComposeHost.show(removeClientDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ComposeHost.shows(dialog.getWindow().getDecorView(), "Remove the client?"));
        // cancel() acts as the back key. After idling, dismissals is 1, confirms is 0 and the
        // dialog is closed.
        dialog.cancel();
        ComposeHost.idle();
        assertEquals(0, confirms);
        assertEquals(1, dismissals);
        assertFalse(dialog.isShowing());

        // On the second show, tapping Cancel raises confirms to 1 and leaves dismissals at 1.
        ComposeHost.show(removeClientDialog);
        ComposeHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel");
        assertEquals(1, confirms);
        assertEquals(1, dismissals);
    }
}
