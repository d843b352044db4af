/*
 * Runs the notification permission activity end to end under Robolectric. A tap on Allow must ask
 * the system for POST_NOTIFICATIONS. A granted answer, fed back through the activity's own result
 * callback, must end up in prefs as "granted" and lead on to ProFeaturesActivity. The member has
 * no pro flag set in prefs.
 */
package velrato.android.features.notifications.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import velrato.android.common.VelratoAppBase;
import velrato.android.common.presentation.permission.PermissionBus;
import velrato.android.common.presentation.permission.PermissionResult;
import velrato.android.compose.ComposeHost;
import velrato.android.common.presentation.screen.pro.features.view.ProFeaturesActivity;

/** The notification permission screen as the app starts it: its answer is kept, then a free member is offered pro. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionActivityTest {

    @Test
    public void allowedPermissionIsKeptAndOffersProToAFreeMember() {
        // setup() drives the activity through its start-up lifecycle, so its Compose content is
        // attached before the screen is looked up and clicked.
        Activity activity = Robolectric.buildActivity(NotificationPermissionActivity.class).setup().get();
        // Marks notifications as disabled in the shadow notification manager, the same starting
        // state the screen test sets before each run.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        View screen = activity.findViewById(android.R.id.content);

        ComposeHost.click(screen, "Allow");
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Plays the system's part after the dialog. Request code 0 is passed as is; it is not read
        // back from the recorded request.
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Gives the work started by the result a chance to finish before prefs and the started
        // activity are checked.
        ComposeHost.idle();

        assertEquals("granted", VelratoAppBase.getPrefs().getString("notification_permission"));
        // The shadow holds the intents the activity started, so this checks where the screen sends
        // a member with no pro flag after a grant.
        assertEquals(ProFeaturesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
