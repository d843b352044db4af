/*
 * Drives whole screens under Robolectric against a PlatformStubServer loaded from the seed JSON.
 * Each test signs in through the access screen, builds activities, and taps or clicks views that
 * it finds by their text. It then checks both what the screen shows and what the server's maps now
 * hold. The screens finish their requests later, so each wait goes through await, which alternates
 * real sleeps with advancing the main looper. Screens that a tap starts are picked up by open from
 * the started intents; signIn first drains the intents left by sign-in, so open sees only later
 * ones.
 */
package velrato.android.virtuagym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.server.PlatformStubServer;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.presentation.widget.edittext.InputTypedEditText;
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.presentation.screen.challenge.overview.view.ChallengeOverviewActivity;
import velrato.android.virtuagym.presentation.screen.coach.access.view.CoachingAccessActivity;
import velrato.android.virtuagym.presentation.screen.coach.home.view.CoachHomeActivity;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.view.CoachDetailActivity;
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The jobs that rest on the stand-in server, from their callers, signed in with the seed's accounts. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * Built fresh for each test in setUp and stopped in tearDown, so changes a test makes to its
     * maps never reach the next test.
     */
    private PlatformStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        // The seed is read from a path relative to the working directory, so the test must run
        // from a directory that is a sibling of the stubs folder.
        server.load(new JSONObject(new String(Files.readAllBytes(Paths.get("../stubs/seed.json")))));
        // Runs before any activity is built, so every request the screens make goes to this
        // server's base URL.
        Start.pointAt(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The qualifier gives the test device a screen height of 1200dp.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aMemberBooksAClassOfTheScheduleSeesItBookedAndCancelsIt() throws Exception {
        signIn("member@example.com", "member123");
        // Club 3 and today's date are passed as extras; setup() runs the activity through create,
        // start and resume.
        Activity schedule = Robolectric.buildActivity(ScheduleActivity.class, new Intent()
                .putExtra("extra_club_id", 3L).putExtra("extra_start_date", Timestamp.now())).setup().get();
        RecyclerView list = schedule.findViewById(R.id.list);
        // The list fills in after its request returns, so the test waits until a shown row carries
        // the class name.
        await(() -> find(list, "Spinning") != null);
        // The parent of the matched text view is tapped, so the touch lands on the row rather than
        // on the label.
        tap((View) find(list, "Spinning").getParent());
        Activity detail = open(schedule);
        Button action = detail.findViewById(R.id.action_button);
        TextView spots = detail.findViewById(R.id.event_attendance);
        // The detail screen shows the button and the attendance only once its event has loaded.
        await(() -> action.isShown() && spots.isShown());
        assertEquals("Studio 2", ((TextView) detail.findViewById(R.id.event_location)).getText().toString());
        // Before booking, the seed's count leaves 7 of 8 places; one booking should take it to 6.
        assertEquals("7 of 8 spots left", spots.getText().toString());
        assertEquals(detail.getString(R.string.schedule_event_book), action.getText().toString());

        tap(action);
        await(() -> action.getText().toString().equals(detail.getString(R.string.schedule_event_cancel)));
        // The attendance text may update after the button label, so the test waits for it
        // separately before comparing the whole text.
        await(() -> spots.getText().toString().startsWith("6"));
        assertEquals("6 of 8 spots left", spots.getText().toString());
        assertEquals("booked", ((TextView) detail.findViewById(R.id.event_state_info)).getText().toString());
        // The server's record of event e2 now lists the signed-in member's id 5 after the
        // participant 200 that was already there.
        assertEquals("[200,5]", server.scheduleEvents.get("e2").getJSONArray("participants").toString());

        // Tapping the same button now cancels; the cancel goes through a confirmation dialog,
        // which the looper must first process before it can be fetched and confirmed.
        tap(action);
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> action.getText().toString().equals(detail.getString(R.string.schedule_event_book)));
        // After the cancel, only the seeded participant remains on the server.
        assertEquals("[200]", server.scheduleEvents.get("e2").getJSONArray("participants").toString());
    }

    @Test
    public void aMemberJoinsAChallengeIsRankedAndOpensAProfileFromTheRanking() throws Exception {
        signIn("member@example.com", "member123");
        Activity overview = Robolectric.buildActivity(ChallengeOverviewActivity.class).setup().get();
        await(() -> find(overview.getWindow().getDecorView(), "100 km in a month") != null);
        ((View) find(overview.getWindow().getDecorView(), "100 km in a month").getParent()).performClick();
        Activity detail = open(overview);
        View join = detail.findViewById(R.id.join_button);
        // The ranking loads with the seeded coach but, before joining, without the signed-in
        // member.
        await(() -> join.isShown() && find(detail.getWindow().getDecorView(), "Carl Coach") != null);
        assertNull(find(detail.getWindow().getDecorView(), "Anna Member"));

        join.performClick();
        // A successful join hides the join button and adds the member to the ranking, so both are
        // awaited together.
        await(() -> !join.isShown() && find(detail.getWindow().getDecorView(), "Anna Member") != null);
        RecyclerView ranking = detail.findViewById(R.id.leaderboard_list);
        // Without a forced layout, the RecyclerView may bind only some rows, and find would then
        // miss the member's row.
        layOut(ranking);
        View row = find(ranking, "Anna Member", R.id.name);
        // The loop climbs from the name view to the first ancestor that holds a rank view, which
        // is that user's row.
        while (row.findViewById(R.id.rank) == null) {
            row = (View) row.getParent();
        }
        assertEquals("3", ((TextView) row.findViewById(R.id.rank)).getText().toString());

        // Clicking the coach's row in the ranking starts a profile screen, and that profile should
        // show the user name "carl".
        clickRow(find(ranking, "Carl Coach", R.id.name));
        Activity profile = open(detail);
        await(() -> find(profile.getWindow().getDecorView(), "carl") != null);
        assertEquals("carl", ((TextView) profile.findViewById(R.id.user_profile_name)).getText().toString());
    }

    @Test
    public void aCoachMakesTheProfessionalProfileFromTheAccountTabAndSignsOutFromItsSettings() throws Exception {
        signIn("coach@example.com", "coach1234");
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // Waits for the first job of the unique work named fitness_login_sync to finish. An
        // exception counts as not yet, which covers both an empty list before the work is queued
        // and a failed get.
        await(() -> {
            try {
                return work.getWorkInfosForUniqueWork("fitness_login_sync").get().get(0).getState().isFinished();
            } catch (Exception e) {
                return false;
            }
        });
        Activity home = Robolectric.buildActivity(CoachHomeActivity.class).setup().get();
        await(() -> find(home.getWindow().getDecorView(), home.getString(R.string.professional_profile)) != null);
        clickRow(find(home.getWindow().getDecorView(), home.getString(R.string.professional_profile)));
        // The row's click may start the next screen only after a request, so the test waits until
        // an intent has been started.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity editor = open(home);
        ((EditText) editor.findViewById(R.id.city)).setText("Utrecht");
        ((EditText) editor.findViewById(R.id.country)).setText("NL");
        // Clicking the birthday field opens a DatePickerDialog; pressing its positive button
        // accepts the preset date, and idling lets the result reach the editor.
        editor.findViewById(R.id.birthday).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With club 3 taken out of the server, the save request fails. The club is kept so that it
        // can be put back for the second save.
        JSONObject club = server.clubs.remove(3L);
        editor.findViewById(R.id.save_button).performClick();
        // Waits for either outcome, a toast or the screen closing, so the assertions below can
        // tell which one happened.
        await(() -> ShadowToast.getTextOfLatestToast() != null || editor.isFinishing());
        assertEquals(editor.getString(R.string.general_save_error), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // Once the club is restored, the same editor saves, closes itself, and the server stores
        // the profile under the key "3/7" with the new city and the first name from the seed.
        server.clubs.put(3L, club);
        editor.findViewById(R.id.save_button).performClick();
        await(editor::isFinishing);
        assertEquals("Utrecht", server.coachProfiles.get("3/7").getString("city"));
        assertEquals("Carl", server.coachProfiles.get("3/7").getString("firstname"));

        // Once a profile exists, the same row opens the coach detail screen instead of the editor.
        clickRow(find(home.getWindow().getDecorView(), home.getString(R.string.professional_profile)));
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity detail = open(home);
        assertEquals(CoachDetailActivity.class, detail.getClass());
        await(() -> find(detail.getWindow().getDecorView(), "Utrecht") != null);
        assertEquals("Utrecht", ((TextView) detail.findViewById(R.id.coach_city)).getText().toString());

        // The settings row is clicked without waiting, because its screen is started straight from
        // the click.
        clickRow(find(home.getWindow().getDecorView(), home.getString(R.string.settings_title)));
        Activity settings = open(home);
        settings.findViewById(R.id.logout_settings).performClick();
        await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so this check reads the one the
        // logout started.
        assertEquals(CoachingAccessActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the row that holds the view. */
    private static void clickRow(View view) {
        // Climbs until it reaches a view with a click listener, so the given view must have such
        // an ancestor.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A finger's tap on the view: a touch down and up at its middle. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp and sit at the view's centre, so the view takes them as
        // a tap at a single point.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        }
        // A click that a touch triggers is posted to the main looper, so the looper is idled to
        // run it before the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out tall enough to hold every row. */
    private static void layOut(RecyclerView list) {
        // The exact size of 1080 by 5000 pixels gives the list room for all the rows a test looks
        // for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    /** The screen that the activity started last, opened. */
    private static Activity open(Activity from) throws Exception {
        // Idling first runs any posted work that starts the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        // This consumes the oldest intent not yet taken, so intents left from earlier steps must
        // already have been drained.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class named in the intent's component is loaded by reflection and built with that
        // same intent, so the new screen receives its extras.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private void signIn(String email, String password) throws Exception {
        // Sign-in runs through the real access screen, so the app's stored session is the one the
        // screen itself writes.
        Activity access = Robolectric.buildActivity(CmaAccessActivity.class).setup().get();
        // The login button is clicked once before the fields are filled and once after; the second
        // click submits the email and password.
        access.findViewById(R.id.login_button).performClick();
        ((InputTypedEditText) access.findViewById(R.id.email)).getEditText().setText(email);
        ((InputTypedEditText) access.findViewById(R.id.password)).getEditText().setText(password);
        access.findViewById(R.id.login_button).performClick();
        // The dialog current right after submitting is taken as the loading dialog, and sign-in
        // counts as done once it is no longer showing.
        Dialog loader = ShadowDialog.getLatestDialog();
        await(() -> !loader.isShowing());
        // Drains every intent the sign-in started, so a later open picks up only screens that the
        // test itself triggers.
        while (shadowOf(access).getNextStartedActivity() != null) {
            // the screen that the sign-in goes on to
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop tries up to 200 rounds of 50 ms, about 10 seconds. It returns without error if
        // the condition never holds, and the caller's next assertion then reports the failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // The thread sleeps for real so that background work such as network calls can
            // proceed, while the main looper is advanced by the same amount so posted callbacks
            // and delays run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Any id matches when no id is given.
     */
    private static TextView find(View view, String text) {
        return find(view, text, View.NO_ID);
    }

    /** The shown text view with the text (and the id, when one is given) in the view. */
    private static TextView find(View view, String text, int id) {
        // Only shown views match, so a hidden copy of the same text is skipped.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown() && (id == View.NO_ID || view.getId() == id)) {
            return (TextView) view;
        }
        // The search is depth first in child order and returns the first match, so the order of
        // rows decides which duplicate is found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
