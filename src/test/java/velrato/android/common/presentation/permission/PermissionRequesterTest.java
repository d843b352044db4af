/*
 * Tests the runtime permission flow. The requester shows the system prompt only when the
 * permission is missing, and answers arrive through PermissionBus, from which only the first
 * result reaches the callback. An empty result counts as not granted, and the notification check
 * respects a stored permanently-denied mark. Each requester gets its activity set directly instead
 * of by injection.
 */
package velrato.android.common.presentation.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PermissionRequesterTest {

    private PermissionRequester requesterFor(Activity activity) {
        PermissionRequester requester = new PermissionRequester();
        requester.activity = activity;
        return requester;
    }

    @Test
    public void asksTheSystemAndCallsBackOnceWithTheActivitysAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PermissionResult> results = new ArrayList<>();

        requesterFor(activity).requestPermission(Manifest.permission.CAMERA, results::add);
        // The prompt is requested with PERMISSION_CODE_ANY as its request code.
        assertEquals(PermissionRequester.PERMISSION_CODE_ANY, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Runs the work posted by the request before any answer is put on the bus.
        shadowOf(Looper.getMainLooper()).idle();

        // The activity hands the system's answer to the bus, as the app's base activity does.
        PermissionBus.send(new PermissionResult(new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED}));
        // A denial and then a grant are sent for CAMERA; only the first reaches the callback, so
        // the later grant does not change the outcome.
        PermissionBus.send(new PermissionResult(new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED}));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertFalse(results.get(0).allGranted());
    }

    @Test
    public void grantedPermissionsAnswerAtOnceWithoutAsking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<PermissionResult> results = new ArrayList<>();

        requesterFor(activity).requestPermission(Manifest.permission.CAMERA, results::add);

        // An already granted permission shows no prompt, and the callback runs at once, with no
        // looper idle, with a granted result for the asked permission.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        assertTrue(results.get(0).allGranted());
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, results.get(0).getPermissions());
    }

    @Test
    public void emptyResultIsNotAGrant() {
        // With no permissions, allGranted is false rather than true.
        assertFalse(new PermissionResult(new String[0], new int[0]).allGranted());
    }

    @Test
    public void notificationPermissionIsAskedWhileOffUnlessPermanentlyDenied() {
        Context context = RuntimeEnvironment.getApplication();
        // Notifications are off, the state in which the checker wants to ask.
        shadowOf(context.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        PermissionChecker checker = new PermissionChecker();
        checker.context = context;

        assertTrue(checker.shouldRequestNotificationPermission());
        // This stored value stops the request even though notifications are still off.
        VelratoAppBase.getPrefs().putString("notification_permission", "permanently_denied");
        assertFalse(checker.shouldRequestNotificationPermission());
    }
}
