/*
 * Drives the sign-in screen under Robolectric against a PlatformStubServer loaded from the seed
 * file. It checks that correct credentials reach the home screen with the club's content after the
 * login sync, and that a wrong password shows the failure message. setUp loads the server and
 * calls Start.pointAt before any activity is built, and tearDown stops the server. Both tests go
 * through signIn, which taps login twice with the fields filled in between and then polls until
 * the loader dialog closes. The second test also stores a user id directly, so that the access
 * screen hands off to home at once.
 */
package velrato.android.virtuagym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import stub.server.PlatformStubServer;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.presentation.widget.edittext.InputTypedEditText;
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The launcher's sign-in form against the stand-in server with its seed, as a user signs in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private PlatformStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        // The seed path is relative to the working directory, so the test must run from a folder
        // that has the stubs folder one level up.
        server.load(new JSONObject(new String(Files.readAllBytes(Paths.get("../stubs/seed.json")))));
        // Done before any activity is built, so the connectivity and the base addresses are
        // already in place when the screens make their first requests.
        Start.pointAt(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signingInFromTheLauncherReachesTheMembersHomeWithTheClubsContent() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the launcher intent confirms that CmaAccessActivity is the manifest's entry
        // point, so signIn starts where a user would.
        assertEquals(CmaAccessActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        Activity access = signIn("member@example.com", "member123");

        Intent home = shadowOf(access).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("member@example.com", VelratoAppBase.getPrefs().getUserEmail());
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // Polls at most 400 times with 50 ms sleeps (about 20 s), idling the main looper on each
        // turn. get(0) assumes that the unique work was already queued by the time the loader
        // closed.
        for (int i = 0; i < 400 && !workManager.getWorkInfosForUniqueWork("fitness_login_sync").get().get(0).getState().isFinished(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The state is read again after the loop, so a timeout shows up as a failed assertion on a
        // state that is not SUCCEEDED.
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfosForUniqueWork("fitness_login_sync").get().get(0).getState());

        // Builds home from the very intent that the access screen started, so any extras it passed
        // are kept.
        Activity homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The banner text comes from the seed's club, which shows that the sync stored the club
        // content where the home screen reads it.
        assertEquals("Welcome to Seed Gym", ((TextView) homeScreen.findViewById(R.id.club_banner_title)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheLoginFailedMessageAndASignedInUserGoesHomeAtOnce() throws Exception {
        Activity access = signIn("member@example.com", "wrong-password");
        // No started activity means that the failed login stayed on the access screen.
        assertNull(shadowOf(access).getNextStartedActivity());
        // Once the loader has closed, the latest dialog is the failure message, and its text view
        // carries the login-failed string.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.text);
        assertEquals(access.getString(R.string.access_login_failed), message.getText().toString());

        // A stored user id stands for a signed-in user without another round trip to the server.
        VelratoAppBase.getPrefs().putInt("profile.userid", 5);
        Activity again = Robolectric.buildActivity(CmaAccessActivity.class).setup().get();
        // With the user id present, the access screen finishes during setup and starts
        // HomeActivity without showing the form.
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** The launcher's form: login, email and password, login again; waits until the loader goes. */
    private static Activity signIn(String email, String password) throws Exception {
        Activity access = Robolectric.buildActivity(CmaAccessActivity.class).setup().get();
        // The first tap on login opens the form, and the second tap, after the fields are filled,
        // submits it.
        access.findViewById(R.id.login_button).performClick();
        ((InputTypedEditText) access.findViewById(R.id.email)).getEditText().setText(email);
        ((InputTypedEditText) access.findViewById(R.id.password)).getEditText().setText(password);
        access.findViewById(R.id.login_button).performClick();
        // The loader is taken right after the submit tap, before it can close. The loop then waits
        // at most 400 × 50 ms, or no time at all if the server already answered.
        Dialog loader = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 400 && loader.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return access;
    }
}
