/*
 * Checks the signed-in member's settings screens, with SignedInMember.start returning the server
 * that each test later inspects and tearDown passing it to SignedInMember.stop. Activities are
 * built directly with Robolectric, dialogs are found through ShadowDialog, and views are found by
 * their text with Views.find. await polls a condition for results that arrive asynchronously, such
 * as server writes and preference changes.
 */
package velrato.android.virtuagym.presentation.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velrato.android.virtuagym.SignedInMember.await;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.server.PlatformStubServer;
import velrato.android.common.VelratoAppBase;
import velrato.android.virtuagym.SignedInMember;
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.presentation.screen.settings.main.view.SettingsActivity;
import velrato.android.virtuagym.presentation.screen.settings.profile.view.AccountSettingsActivity;
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsOption;
import velrato.android.virtuagym.presentation.screen.settings.privacy.view.UserPrivacySettingsActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The settings of the signed-in member: the privacy settings, changed and kept, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private PlatformStubServer server;

    @After
    public void tearDown() {
        SignedInMember.stop(server);
    }

    @Test
    public void aPrivacySettingChangedFromTheSettingsIsKept() throws Exception {
        server = SignedInMember.start();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.privacy_settings).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserPrivacySettingsActivity.class.getName(), intent.getComponent().getClassName());
        Activity privacy = Robolectric.buildActivity(UserPrivacySettingsActivity.class, intent).setup().get();
        ViewGroup rows = privacy.findViewById(R.id.privacy_settings);
        // The Followers row appears only once the settings have loaded from the server.
        await(() -> Views.find(rows, "Followers") != null);

        // The rows follow the option enum's declaration order, so the ordinal picks the
        // activity-updates row.
        View activityUpdates = rows.getChildAt(UserPrivacySettingsOption.ACTIVITY_UPDATES.ordinal());
        // The info icon opens a dialog titled with the setting's name, separate from the row's own
        // click.
        activityUpdates.findViewById(R.id.privacy_setting_info).performClick();
        await(() -> Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Activity updates") != null);
        activityUpdates.performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 2 is the third choice, and the server must then hold only_me for user 5's
        // activity_updates.
        choices.performItemClick(choices, 2, 2);
        await(() -> "only_me".equals(server.users.get(5L).optJSONObject("privacy").optString("activity_updates")));

        // A new screen built from the same intent shows "Only me", so the change is read back from
        // the server rather than kept only in the first screen.
        Activity again = Robolectric.buildActivity(UserPrivacySettingsActivity.class, intent).setup().get();
        await(() -> Views.find(again.findViewById(R.id.privacy_settings), "Only me") != null);
    }

    @Test
    public void offlineThePrivacySettingsAskForAConnectionAndLoadOnRetry() throws Exception {
        server = SignedInMember.start();
        // Offline, the screen shows a dialog asking for a connection instead of loading.
        SignedInMember.setOnline(false);
        Activity privacy = Robolectric.buildActivity(UserPrivacySettingsActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Views.find(dialog.getWindow().getDecorView(), privacy.getString(R.string.screen_requires_internet_connection)));

        SignedInMember.setOnline(true);
        ((View) Views.find(dialog.getWindow().getDecorView(), privacy.getString(R.string.dialog_button_ok)).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The retry loads the rows, shown by the Followers row appearing.
        await(() -> Views.find(privacy.findViewById(R.id.privacy_settings), "Followers") != null);
    }

    @Test
    public void anEmailSavedWhileTheAppIsLeftClosesItsDialogAndARestoredUsernameDialogCloses() throws Exception {
        server = SignedInMember.start();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.account_settings).performClick();
        ActivityController<AccountSettingsActivity> account =
                Robolectric.buildActivity(AccountSettingsActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        account.get().findViewById(R.id.email_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog email = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) Views.find(email.getWindow().getDecorView(), "member@example.com")).setText("anna@example.com");
        email.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen is paused and stopped right after saving, so the result arrives while the app
        // is left.
        account.pause().stop();
        // The saved address is written to the profile.email preference once the save completes.
        await(() -> "anna@example.com".equals(VelratoAppBase.getPrefs().getString("profile.email", "")));
        account.start().resume();
        // After resuming, no fragment is left, which means the email dialog was dismissed even
        // though the result came in while the screen was stopped.
        assertTrue(account.get().getSupportFragmentManager().getFragments().isEmpty());

        account.get().findViewById(R.id.username_view).performClick();
        // The username dialog is left open across a recreate, and it must not survive as a
        // restored fragment.
        account.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(account.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void signingOutLandsOnTheSignInScreen() throws Exception {
        server = SignedInMember.start();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.logout_settings).performClick();
        // Idling the main looper runs the sign-out so that its intent and finish are in place.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(CmaAccessActivity.class.getName(), next.getComponent().getClassName());
        // Masking checks that both flags are set, whatever other flags the intent carries.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getFlags() & flags);
        assertTrue(settings.isFinishing());
        // The preferences must no longer report a signed-in user.
        assertFalse(VelratoAppBase.getPrefs().isLoggedIn());
    }
}
