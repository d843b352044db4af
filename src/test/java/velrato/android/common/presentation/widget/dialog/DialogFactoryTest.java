/*
 * Checks that DialogFactory.createPromptDialog builds an OkCancelDialog that shows the given title
 * resource and message, and whose buttons call the listener with that same dialog. The test gives
 * the factory a Robolectric activity and takes accentColor and resourceRetriever from
 * CommonInjector's application component. It assigns these fields by hand before creating any
 * dialog.
 */
package velrato.android.common.presentation.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.TestApp;
import velrato.android.common.injection.CommonInjector;
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DialogFactoryTest {

    @Test
    public void promptDialogShowsItsTextsAndTellsTheListenerWhichButtonWasClicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogFactory dialogFactory = new DialogFactory();
        // The fields are assigned directly rather than injected, and all three are set before
        // createPromptDialog is called.
        dialogFactory.activity = activity;
        dialogFactory.accentColor = CommonInjector.getApplicationComponent().getAccentColor();
        dialogFactory.resourceRetriever = CommonInjector.getApplicationComponent().getResourceRetriever();
        List<String> clicks = new ArrayList<>();
        OkCancelDialog dialog = dialogFactory.createPromptDialog(
            R.string.become_pro_become_pro, "Delete it?", R.string.dialog_button_ok, R.string.cancel);
        // Each callback asserts it was given the very dialog that was created, so a listener
        // shared by several dialogs can tell which one was clicked.
        dialog.setListener(new OkCancelDialog.Listener() {
            @Override
            public void onOkClicked(Dialog clicked) {
                assertSame(dialog, clicked);
                clicks.add("ok");
            }

            @Override
            public void onCancelClicked(Dialog clicked) {
                assertSame(dialog, clicked);
                clicks.add("cancel");
            }
        });
        dialog.show();

        // The shadow's latest dialog being this one shows that show() went through the platform
        // dialog display.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Become Pro", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Delete it?", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // Cancel is clicked before OK, so the recorded order ["cancel", "ok"] proves each button
        // maps to its own callback rather than both reaching one.
        dialog.getCancelButton().performClick();
        dialog.getOkButton().performClick();
        assertEquals(List.of("cancel", "ok"), clicks);
        // The listener decides whether the dialog closes.
        assertTrue(dialog.isShowing());
    }
}
