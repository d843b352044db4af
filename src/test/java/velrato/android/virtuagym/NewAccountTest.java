/*
 * Exercises account creation under Robolectric against a PlatformStubServer loaded from the seed
 * file MemberHomeTest uses; setUp points the app at it before each test and tearDown stops it. One
 * test follows the access screen's sign-up through the registration form's duplicate-email prompt,
 * the intake pages and the loading intake, then checks that the server received the profile.
 * Another submits the club registration form with a rejected and then an accepted member number,
 * and the last checks the coach sign-up hand-off. Waiting uses MemberHomeTest's await and
 * awaitWork, and getNextStartedActivity shows which screen each step opened.
 */
package velrato.android.virtuagym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velrato.android.virtuagym.MemberHomeTest.await;
import static velrato.android.virtuagym.MemberHomeTest.awaitWork;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stub.server.PlatformStubServer;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.api.ApiError;
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog;
import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog;
import velrato.android.common.presentation.widget.edittext.InputTypedEditText;
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText;
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view.CmaCustomRegistrationActivity;
import velrato.android.virtuagym.presentation.screen.coach.access.view.CoachingAccessActivity;
import velrato.android.virtuagym.presentation.screen.coach.register.main.view.CoachOnboardingActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.habit.view.HabitIntakeActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.loading.view.LoadingIntakeActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.view.OnboardingActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** A new account from the launcher's sign-up: the intake pages, the loading intake; a new coach's sign-up. */
@RunWith(RobolectricTestRunner.class)
public class NewAccountTest {

    /**
     * Recreated for every test; tests also read its users, accounts and clubMembers to check what
     * the app sent.
     */
    private PlatformStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        server.load(new JSONObject(new String(Files.readAllBytes(Paths.get("../stubs/seed.json")))));
        Start.pointAt(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRegistrationsLoginGoesThroughTheIntakePagesAndTheLoadingIntakeSendsTheProfile() throws Exception {
        Activity access = Robolectric.buildActivity(CmaAccessActivity.class).setup().get();
        // As in sign-in, the button is clicked before and after the fields are filled; the second
        // click starts the registration form with them.
        access.findViewById(R.id.sign_up_button).performClick();
        ((InputTypedEditText) access.findViewById(R.id.email)).getEditText().setText("member@example.com");
        ((InputTypedEditText) access.findViewById(R.id.password)).getEditText().setText("member123");
        access.findViewById(R.id.sign_up_button).performClick();
        Intent registration = shadowOf(access).getNextStartedActivity();
        assertEquals(CmaCustomRegistrationActivity.class.getName(), registration.getComponent().getClassName());

        // The email has an account: the registration's prompt logs in with what its form holds.
        CmaCustomRegistrationActivity form = Robolectric.buildActivity(CmaCustomRegistrationActivity.class, registration).setup().get();
        // Calling showDuplicateError directly puts up the prompt without submitting the form to
        // the server.
        form.showDuplicateError(ApiError.EMAIL_IN_USE.getMessageId());
        ((OkCancelDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // The dialog opened by the prompt's OK is captured at once, so await watches that loader
        // and not a later one.
        Dialog loader = ShadowDialog.getLatestDialog();
        await(() -> !loader.isShowing());
        Intent intake = shadowOf(form).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), intake.getComponent().getClassName());

        // The intake is built only after the login sync has finished.
        awaitWork("fitness_login_sync");
        ActivityController<OnboardingActivity> intakeScreen = Robolectric.buildActivity(OnboardingActivity.class, intake).setup();
        // A step that the system restores goes on as the first one does.
        intakeScreen.recreate();
        OnboardingActivity pages = intakeScreen.get();
        // Lets the restored activity post its first page before the breadcrumb title is read.
        idle();
        assertEquals(pages.getString(R.string.intake_name_title), ((TextView) pages.findViewById(R.id.bread_crumb_title)).getText().toString());
        ((EditText) pages.findViewById(R.id.name)).setText("Nina");
        // Each Next click advances one page, from name to birthday, gender and goal, and the
        // breadcrumb title is checked after every click.
        int[] titles = {R.string.intake_birthday_title, R.string.intake_gender_title, R.string.intake_goal_title};
        for (int title : titles) {
            pages.findViewById(R.id.next_button).performClick();
            idle();
            assertEquals(pages.getString(title), ((TextView) pages.findViewById(R.id.bread_crumb_title)).getText().toString());
        }
        // The goal grid fills asynchronously, and Next is pressed only once it has items, because
        // the test then expects a stored goal.
        await(() -> ((androidx.recyclerview.widget.RecyclerView) pages.findViewById(R.id.grid)).getAdapter().getItemCount() > 0);
        pages.findViewById(R.id.next_button).performClick();
        assertEquals("Nina", VelratoAppBase.getPrefs().getString("profile.firstname", ""));
        // -1 is only the read default, so any stored goal id passes.
        assertNotEquals(-1L, VelratoAppBase.getPrefs().getLong("intake_selected_goal", -1L));
        Intent loading = shadowOf(pages).getNextStartedActivity();
        assertEquals(LoadingIntakeActivity.class.getName(), loading.getComponent().getClassName());
        // isFinishing confirms that the intake closed itself when it handed off to the loading
        // screen.
        assertTrue(pages.isFinishing());

        // Its loaders spin without end: a frame comes only as the clock moves on (as ./start does).
        ShadowChoreographer.setPaused(true);
        // With frames paused, each 16 ms of looper time yields a frame, so each 50 ms await round
        // gives about three frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Activity loadingScreen = Robolectric.buildActivity(LoadingIntakeActivity.class, loading).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // finds it.
        await(() -> shadowOf(loadingScreen).peekNextStartedActivity() != null);
        assertEquals(HabitIntakeActivity.class.getName(), shadowOf(loadingScreen).getNextStartedActivity().getComponent().getClassName());
        // The server's user with id 5 must carry the first name typed on the intake's first page,
        // showing that the loading intake sent the profile.
        assertEquals("Nina", server.users.get(5L).getString("firstname"));
    }

    @Test
    public void theClubMemberDanaSignsUpFromTheSignInFormWithHerMemberNumberAndBirthday() throws Exception {
        Activity access = Robolectric.buildActivity(CmaAccessActivity.class).setup().get();
        access.findViewById(R.id.sign_up_button).performClick();
        ((InputTypedEditText) access.findViewById(R.id.email)).getEditText().setText("dana@example.com");
        ((InputTypedEditText) access.findViewById(R.id.password)).getEditText().setText("dana1234");
        access.findViewById(R.id.sign_up_button).performClick();
        CmaCustomRegistrationActivity form = Robolectric.buildActivity(CmaCustomRegistrationActivity.class, shadowOf(access).getNextStartedActivity()).setup().get();
        RoundedCornersInputEditText number = form.findViewById(R.id.primary_identifier_edit_text);
        number.getEditText().setText("9999");
        ((RoundedCornersInputEditText) form.findViewById(R.id.secondary_identifier_edit_text)).getEditText().performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(1992, 4, 1);
        picker.getOkButton().performClick();
        ((RoundedCornersInputEditText) form.findViewById(R.id.confirm_password_edit_text)).getEditText().setText("dana1234");
        form.findViewById(R.id.sign_up_button).performClick();
        // The field's message view is its second child, so this index depends on the widget's
        // layout.
        TextView numberMessage = (TextView) number.getChildAt(1);
        await(() -> numberMessage.getText().toString().equals(form.getString(R.string.error_invalid_data)));

        number.getEditText().setText("1001");
        form.findViewById(R.id.sign_up_button).performClick();
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(OnboardingActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The new account and the first club member record must share one user id, showing that
        // the sign-up linked the account to the member entry.
        assertEquals(server.accounts.get("dana@example.com").getLong("user_id"), server.clubMembers.get(0).getLong("user_id"));
    }

    @Test
    public void aNewCoachSignsUpFromTheCoachsAccessScreen() {
        Activity access = Robolectric.buildActivity(CoachingAccessActivity.class).setup().get();
        ((EditText) access.findViewById(R.id.email)).setText("new.coach@example.com");
        ((EditText) access.findViewById(R.id.password)).setText("coach5678");
        access.findViewById(R.id.coach_sign_up_button).performClick();
        Intent signUp = shadowOf(access).getNextStartedActivity();
        assertEquals(CoachOnboardingActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("new.coach@example.com", signUp.getStringExtra("coach_email"));
        assertEquals("coach5678", signUp.getStringExtra("coach_password"));

        Activity onboarding = Robolectric.buildActivity(CoachOnboardingActivity.class, signUp).setup().get();
        // Advancing the main looper by one second also runs delayed posts before the button's
        // label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(onboarding.getString(R.string.next), ((TextView) onboarding.findViewById(R.id.onboarding_next_button)).getText().toString());
    }

    private static void idle() {
        // Runs the tasks already due on the main looper, as MemberHomeTest's private idle does.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
