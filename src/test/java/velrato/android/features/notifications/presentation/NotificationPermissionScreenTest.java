/*
 * Tests the notification permission Compose screen against a view model wired by hand instead of
 * through injection. setUp fills the view model with a fresh requester, user details, club
 * features and two navigators that only record "home" or "pro". showScreen hosts the screen and
 * then gives the requester the hosting activity, so a tap that asks for the permission has an
 * activity to go through. Each test answers the screen, then checks the stored answer in prefs,
 * whether PermissionChecker would ask again, and which navigator ran.
 */
package velrato.android.features.notifications.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.compose.ui.platform.ComposeView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.injection.CommonInjector;
import velrato.android.common.presentation.permission.PermissionBus;
import velrato.android.common.presentation.permission.PermissionChecker;
import velrato.android.common.presentation.permission.PermissionRequester;
import velrato.android.common.presentation.permission.PermissionResult;
import velrato.android.compose.ComposeHost;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class NotificationPermissionScreenTest {

    /**
     * The Robolectric application, shared by the checker, user details and club features so they
     * all read the same prefs and system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Names of the navigators called, in call order; each test expects exactly one entry.
     */
    private final List<String> opened = new ArrayList<>();
    private NotificationPermissionViewModel viewModel;
    /**
     * Built separately from the view model and used only to ask, after the screen is done, whether
     * the app would request the permission again.
     */
    private PermissionChecker checker;

    @Before
    public void setUp() {
        // Every test starts with notifications disabled in the shadow notification manager.
        shadowOf(context.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        checker = new PermissionChecker();
        checker.context = context;
        UserDetails userDetails = new UserDetails();
        userDetails.context = context;
        ClubFeatures clubFeatures = new ClubFeatures();
        clubFeatures.context = context;
        clubFeatures.userDetails = userDetails;
        viewModel = new NotificationPermissionViewModel();
        viewModel.permissionRequester = new PermissionRequester();
        viewModel.userDetails = userDetails;
        viewModel.clubFeatures = clubFeatures;
        // The accent colour is the only piece taken from the application component; everything
        // else is built here.
        viewModel.accentColor = CommonInjector.getApplicationComponent().getAccentColor();
        viewModel.homeNavigator = () -> opened.add("home");
        viewModel.proNavigator = () -> opened.add("pro");
    }

    /**
     * The order matters: the requester's activity can only be set once the ComposeView exists,
     * because it is taken from the view's context.
     */
    private ComposeView showScreen() {
        ComposeView view = ComposeHost.show(() -> NotificationPermissionScreenKt.NotificationPermissionScreen(viewModel));
        // The view's context is cast to Activity; the same activity's shadow later records the
        // permission request.
        viewModel.permissionRequester.activity = (Activity) view.getContext();
        return view;
    }

    @Test
    public void allowThenDeniedForGoodIsNotAskedAgainAndLeavesForPro() {
        ComposeView view = showScreen();
        assertTrue(ComposeHost.shows(view, "Time for your workout!"));

        ComposeHost.click(view, "Allow");
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf((Activity) view.getContext()).getLastRequestedPermission().requestedPermissions[0]);
        // The denial arrives on PermissionBus rather than through an activity callback. A denial
        // after Allow is expected to be stored as permanently_denied, while Maybe later below
        // stores only denied.
        PermissionBus.send(new PermissionResult(new String[] {Manifest.permission.POST_NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_DENIED}));
        ComposeHost.idle();

        assertEquals("permanently_denied", VelratoAppBase.getPrefs().getString("notification_permission"));
        // Once the denial is stored as permanent, the checker no longer asks.
        assertFalse(checker.shouldRequestNotificationPermission());
        assertEquals(List.of("pro"), opened);
    }

    @Test
    public void maybeLaterIsAskedAgainAndLeavesProUsersForHome() {
        // Marks the member as pro, which sends the screen's exit to home instead of pro.
        VelratoAppBase.getPrefs().putBoolean("profile.prouser", true);
        ComposeView view = showScreen();

        ComposeHost.click(view, "Maybe later");

        assertEquals("denied", VelratoAppBase.getPrefs().getString("notification_permission"));
        // A plain denied still leaves the checker willing to ask the next time.
        assertTrue(checker.shouldRequestNotificationPermission());
        assertEquals(List.of("home"), opened);
    }
}
