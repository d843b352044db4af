/*
 * Checks that BecomeProController.showDialog with ADD_METRIC opens an OkCancelDialog with the
 * body-metrics text and an upgrade button. It also checks that pressing that button hands the
 * message type to the callback and closes the dialog. The DialogFactory is wired by hand with an
 * activity, accent colour and resource retriever. The controller then gets that factory and the
 * same resourceRetriever instance.
 */
package velrato.android.common.presentation.widget.dialog.becomepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import velrato.android.common.presentation.widget.dialog.DialogFactory;
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BecomeProControllerTest {

    @Test
    public void showDialogExplainsWhyProIsNeededAndUpgradeReportsThatMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogFactory dialogFactory = new DialogFactory();
        dialogFactory.activity = activity;
        dialogFactory.accentColor = CommonInjector.getApplicationComponent().getAccentColor();
        dialogFactory.resourceRetriever = CommonInjector.getApplicationComponent().getResourceRetriever();
        // The generated no-argument factory creates the controller. Its dialogFactory and
        // resourceRetriever fields are then filled in before showDialog is called.
        BecomeProController controller = new BecomeProController_Factory().get();
        controller.dialogFactory = dialogFactory;
        controller.resourceRetriever = dialogFactory.resourceRetriever;
        List<BecomeProController.BecomeProMessageType> clicked = new ArrayList<>();

        controller.showDialog(BecomeProController.BecomeProMessageType.ADD_METRIC, clicked::add);

        // showDialog gives no dialog back here, so the test takes it from the shadow's record of
        // the last dialog shown.
        OkCancelDialog dialog = (OkCancelDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.pro_features_body_metrics),
            ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        assertEquals(activity.getString(R.string.dialog_button_upgrade), dialog.getOkButton().getText().toString());
        // One click leaves the callback holding ADD_METRIC exactly once, and the dialog is no
        // longer showing afterwards.
        dialog.getOkButton().performClick();
        assertEquals(List.of(BecomeProController.BecomeProMessageType.ADD_METRIC), clicked);
        assertFalse(dialog.isShowing());
    }
}
