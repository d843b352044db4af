/*
 * Runs whole user journeys through real activities under Robolectric against a stub server loaded
 * from the seed file. Each journey starts at the sign-in screen and follows the intents that each
 * screen starts. signIn types the credentials and waits for the loader dialog and the login sync
 * work. open turns a started intent into a set-up activity, and pass advances real time and the
 * main looper together. pull fires a list's refresh listener and waits for the named WorkManager
 * unique work, and firstRow forces a layout so a RecyclerView has child rows. Assertions check
 * both what the screens show and what the server stored.
 */
package velrato.android.virtuagym.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkManager;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.model.Video;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stub.server.PlatformStubServer;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.injection.CommonInjector;
import velrato.android.common.presentation.widget.edittext.InputTypedEditText;
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog;
import velrato.android.common.presentation.widget.tab.TabPagerAdapter;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo;
import velrato.android.virtuagym.SignedInMember;
import velrato.android.virtuagym.data.injection.Injector;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.presentation.screen.activity.detail.view.ActivityDetailActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.detail.view.CoachClientDetailActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.view.ComposeNoteActivity;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.DiaryActivity;
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailActivity;
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem;
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.view.NeoHealthGoSettingsActivity;
import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryActivity;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** Screens that crashed when opened, opened from their callers against the stand-in server with its seed. */
@RunWith(RobolectricTestRunner.class)
public class ScreensFromCallersTest {

    private PlatformStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        // The seed path is relative to the working directory, so the tests must run from a folder
        // that sits beside the stubs folder.
        server.load(new JSONObject(new String(Files.readAllBytes(Paths.get("../stubs/seed.json")))));
        VelratoAppBase.getPrefs().putString("dev.base_url", server.getBaseUrl());
        // An active network with the INTERNET capability is registered, so connectivity checks in
        // the app see the device as online.
        android.net.ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCoachOpensTheClientFromTheHomePullsItsMedicalInfoAndNotesAndSendsANewNote() throws Exception {
        // Signing in as the coach starts the home screen, and open turns that intent into a
        // running activity.
        Activity home = open(shadowOf(signIn("coach@example.com", "coach1234")).getNextStartedActivity());
        ((RecyclerView) home.findViewById(R.id.client_list)).getChildAt(0).performClick();
        Activity detail = open(shadowOf(home).getNextStartedActivity());
        // tabAdapter is read straight from the activity to reach each tab's fragment and its view.
        TabPagerAdapter tabs = ((CoachClientDetailActivity) detail).tabAdapter;
        ViewPager pager = detail.findViewById(R.id.pager);
        // The test switches to page 3 and lets time pass, so that tab's fragment has built its
        // view before getView is called.
        pager.setCurrentItem(3);
        pass(5);
        View coaching = tabs.getItem(3).getView();
        // Before the pull, the seeded local value reads None. After the pull, the server's value
        // Back replaces it, which shows that the refresh fetches this client's data.
        assertEquals("None", ((TextView) coaching.findViewById(R.id.medical_injuries)).getText().toString());
        pull(coaching.findViewById(R.id.swipe_refresh));
        assertEquals("Back", ((TextView) coaching.findViewById(R.id.medical_injuries)).getText().toString());

        pager.setCurrentItem(2);
        pass(5);
        View notes = tabs.getItem(2).getView();
        // The seed gives this client exactly one note.
        assertEquals(1, ((RecyclerView) notes.findViewById(R.id.notes_list)).getAdapter().getItemCount());
        notes.findViewById(R.id.add_note_button).performClick();
        Activity compose = open(shadowOf(detail).getNextStartedActivity());
        assertEquals(ComposeNoteActivity.class, compose.getClass());
        ((EditText) compose.findViewById(R.id.message)).setText("Ran 5k today");
        compose.findViewById(R.id.save_note).performClick();
        pass(5);
        // A successful save finishes the compose screen.
        assertTrue(compose.isFinishing());
        // After a refresh the list holds both notes, and the server's second stored note carries
        // the typed text.
        pull(notes.findViewById(R.id.swipe_refresh));
        assertEquals(2, ((RecyclerView) notes.findViewById(R.id.notes_list)).getAdapter().getItemCount());
        assertEquals("Ran 5k today", server.memberNotes.get(1).getString("text"));
    }

    @Test
    public void aCoachUnsubscribesTheClientFromItsAccountTabAndTheScreenClosesThoughPausedMeanwhile() throws Exception {
        Activity home = open(shadowOf(signIn("coach@example.com", "coach1234")).getNextStartedActivity());
        ((RecyclerView) home.findViewById(R.id.client_list)).getChildAt(0).performClick();
        // The activity is built through a controller, so the test can pause and resume it between
        // confirming and handling the result.
        ActivityController<CoachClientDetailActivity> controller = Robolectric.buildActivity(CoachClientDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(4);
        pass(5);
        controller.get().tabAdapter.getItem(4).getView().findViewById(R.id.client_unsubscribe_card).performClick();
        ((OkCancelDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // The pause and resume happen before pass(20) lets the result arrive, yet the screen must
        // still finish afterwards.
        controller.pause().resume();
        pass(20);
        assertTrue(controller.get().isFinishing());
        assertTrue(server.coachClients.get(0).getBoolean("unsubscribed"));
    }

    @Test
    public void aCoachsNewClientIsSentToTheCoachsClubAndShowsInTheList() throws Exception {
        Activity home = open(shadowOf(signIn("coach@example.com", "coach1234")).getNextStartedActivity());
        home.findViewById(R.id.add_client_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Activity add = open(shadowOf(home).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.first_name_field)).setText("Eve");
        ((EditText) add.findViewById(R.id.last_name_field)).setText("New");
        ((EditText) add.findViewById(R.id.email_field)).setText("eve@example.com");
        // The stepper's second child holds its buttons, and the second of those is clicked as the
        // next button.
        View next = ((ViewGroup) ((ViewGroup) add.findViewById(R.id.stepperLayout)).getChildAt(1)).getChildAt(1);
        // Next is clicked twice, once per step, and the last click submits the form.
        next.performClick();
        next.performClick();
        pass(20);
        // On success the form opens the new client's detail screen.
        assertEquals(CoachClientDetailActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // This refresh waits on the fitness_full_sync unique work rather than the selected-client
        // sync that the shorter overload uses.
        pull(home.findViewById(R.id.swipe_refresh), "fitness_full_sync");
        assertEquals("2 clients", ((TextView) home.findViewById(R.id.client_count)).getText().toString());
        JSONObject sent = server.coachClients.get(1);
        assertEquals("Eve", sent.getString("firstname"));
        // club_id 3 is the coach's club in the seed, which the request must carry.
        assertEquals(3, sent.getLong("club_id"));
    }

    @Test
    public void theGoSettingsKeepTheirHiddenSyncButtonAndTheGroupHeaderPadsItsListUnderTheCover() throws Exception {
        Activity home = open(shadowOf(signIn("member@example.com", "member123")).getNextStartedActivity());
        Navigator navigator = new Navigator();
        // Injection gives the navigator the home activity's dependencies, so the screens it opens
        // are started from home and show up in home's started intents.
        Injector.obtain(home).inject(navigator);

        navigator.openDeviceSettings(new NeoHealthGo());
        Activity settings = open(shadowOf(home).getNextStartedActivity());
        assertEquals(NeoHealthGoSettingsActivity.class, settings.getClass());
        // The sync button is present in the layout but must stay hidden on this device's settings.
        assertEquals(View.GONE, settings.findViewById(R.id.device_sync_now).getVisibility());

        navigator.openGroupDetail(8);
        Activity group = open(shadowOf(home).getNextStartedActivity());
        assertEquals(GroupDetailActivity.class, group.getClass());
        // The list's top padding must equal the scroll view's, which keeps the list under the
        // group's cover image.
        assertEquals(group.findViewById(R.id.scroll_view).getPaddingTop(), group.findViewById(R.id.list).getPaddingTop());
    }

    @Test
    public void aRequestToJoinAPrivateGroupIsCancelledWithItsButton() throws Exception {
        Activity home = open(shadowOf(signIn("member@example.com", "member123")).getNextStartedActivity());
        Navigator navigator = new Navigator();
        Injector.obtain(home).inject(navigator);
        // Group 10 in the seed is private, so joining it sends a request instead of adding the
        // member.
        navigator.openGroupDetail(10);
        Activity group = open(shadowOf(home).getNextStartedActivity());
        TextView action = group.findViewById(R.id.action_button);
        SignedInMember.touch(action);
        pass(20);
        // Member 5's entry in group 10 becomes "requested" on the server, and the button turns
        // into the cancel action.
        assertEquals("requested", server.communityGroups.get(10L).getJSONObject("members").getString("5"));
        assertEquals(group.getString(R.string.social_group_cancel_invite), action.getText().toString());

        SignedInMember.touch(action);
        pass(20);
        // The second touch cancels the request, which removes key 5 from the group's members.
        assertFalse(server.communityGroups.get(10L).getJSONObject("members").has("5"));
    }

    @Test
    public void theCopiedWorkoutOpensInTheEditorWithItsDayAndActivities() throws Exception {
        Activity workout = firstWorkoutOfTheDay();
        // Editing the day's workout copies it first, and the editor opens only after the copy's
        // response, hence the pass.
        workout.findViewById(R.id.edit_workout).performClick();
        pass(20);
        Activity editor = open(shadowOf(workout).getNextStartedActivity());
        assertEquals("Day 1", ((TextView) editor.findViewById(R.id.day_title)).getText().toString());
        RecyclerView activities = editor.findViewById(R.id.activity_list);
        // The copied workout keeps both of its seeded activities.
        assertEquals(2, activities.getAdapter().getItemCount());

        // Edit, shown while one activity is selected, opens its detail.
        shadowOf(editor).clearNextStartedActivities();
        // Checking the first row's box starts the selection mode. Its action mode is reached
        // through the presenter fields so the Edit menu item can be fired directly.
        firstRow(activities).findViewById(R.id.checkbox).performClick();
        ((WorkoutEditorActivity) editor).presenter.modifyModePresenter.workoutEditorModifyMode.getActionMode().getMenu()
                .performIdentifierAction(R.id.action_edit, 0);
        assertEquals(ActivityDetailActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWorkoutAddedToThePlanIsNamedInTheDiaryAndItsTrainingListsItsActivities() throws Exception {
        Activity workout = firstWorkoutOfTheDay();
        // Scheduling the workout adds it to the plan and opens the diary.
        workout.findViewById(R.id.schedule_workout).performClick();
        pass(20);
        Activity diary = open(shadowOf(workout).getNextStartedActivity());
        RecyclerView days = diary.findViewById(R.id.list);
        // The call is made only for its layout side effect, so the list has its child rows; the
        // returned row is not used.
        firstRow(days);
        View item = null;
        // The loop keeps the last row whose texts include "Full body", and item stays null if no
        // row does.
        for (int i = 0; i < days.getChildCount(); i++) {
            item = texts(days.getChildAt(i)).contains("Full body") ? days.getChildAt(i) : item;
        }
        SignedInMember.touch(item);
        // The planned workout opens an onboarding screen first, and its continue button leads to
        // the training.
        Activity onboarding = open(shadowOf(diary).getNextStartedActivity());
        onboarding.findViewById(R.id.continue_button).performClick();
        Activity training = open(shadowOf(onboarding).getNextStartedActivity());
        RecyclerView activities = training.findViewById(R.id.list);
        firstRow(activities);
        // A hidden empty view together with both names in the list shows that the training loaded
        // its activities.
        assertEquals(View.GONE, training.findViewById(R.id.empty_view).getVisibility());
        assertTrue(texts(activities).containsAll(java.util.Arrays.asList("Squat", "Push-up")));
    }

    @Test
    public void aMemberStartsTheClubVideoFromItsDetailByATouchAndFinishesIt() throws Exception {
        HomeActivity home = (HomeActivity) open(shadowOf(signIn("member@example.com", "member123")).getNextStartedActivity());
        // Video 6001, with a length of 900_000, is published under the player account string, so
        // the video list has an entry to open.
        Catalog.publish(home.getString(R.string.production_workout_video_player_account), new Video("6001", null, 900_000));
        home.onItemClicked(NavigationItem.VIDEO_WORKOUT);
        Activity overview = open(shadowOf(home).getNextStartedActivity());
        ListView videos = overview.findViewById(R.id.video_list);
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        Activity detail = open(shadowOf(overview).getNextStartedActivity());
        TextView action = detail.findViewById(R.id.action_button);
        assertEquals(detail.getString(R.string.start_workout), action.getText().toString());

        SignedInMember.touch(action);
        // await polls until the button turns into the finish action, because starting completes
        // asynchronously.
        SignedInMember.await(() -> action.getText().toString().equals(detail.getString(R.string.finish_training)));
        SignedInMember.touch(action);
        // Finishing opens the summary, so the test waits until some activity has been started
        // before reading it.
        SignedInMember.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(TrainingSummaryActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The finished video is stored as a done activity instance with definition 4, stamped
        // today.
        try (Cursor cursor = CommonInjector.getApplicationComponent().getDatabase().rawQuery("SELECT done, timestamp FROM actinst WHERE actdefid = 4", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
            assertTrue(Timestamp.fromSeconds(cursor.getLong(1)).isToday());
        }
        // The diary is opened at the start of today in milliseconds, so the finished video shows
        // among that day's entries.
        Activity diary = open(new Intent(home, DiaryActivity.class).putExtra("extra_start_load_date", Timestamp.now().withTime(0, 0, 0).getMillis()));
        RecyclerView days = diary.findViewById(R.id.list);
        firstRow(days);
        assertTrue(texts(days).contains("Yoga flow video"));
    }

    /** The member's first workout of today's workout overview, opened as a tap on its row opens it. */
    private static Activity firstWorkoutOfTheDay() throws Exception {
        // This signs in as the member and uses the injected navigator to open today's workout
        // overview.
        Activity home = open(shadowOf(signIn("member@example.com", "member123")).getNextStartedActivity());
        Navigator navigator = new Navigator();
        Injector.obtain(home).inject(navigator);
        navigator.openWorkoutOverviewForDay(Timestamp.now());
        Activity overview = open(shadowOf(home).getNextStartedActivity());
        // firstRow lays the list out so a row exists to tap, and the tap starts the workout screen
        // that is opened and returned.
        firstRow(overview.findViewById(R.id.workout_list)).performClick();
        return open(shadowOf(overview).getNextStartedActivity());
    }

    /**
     * Measuring and laying the list out at exactly 1080×1920 makes it bind and attach its rows.
     * getChildAt(0) then returns the first row, or null when the adapter is empty.
     */
    private static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /** Pulls the list down as a user does: the refresh layout calls its listener. */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        // The default waits on the selected-client sync, which the coach's client tabs use.
        pull(refresh, "fitness_coach_selected_client_sync");
    }

    /**
     * The private mListener field is read by reflection and onRefresh is called directly, just as
     * a pull gesture would trigger it.
     */
    private static void pull(SwipeRefreshLayout refresh, String work) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // The loop polls up to 400 passes of 50 ms, about 20 seconds, until the first WorkInfo of
        // the named unique work is finished. get(0) throws when no work of that name was enqueued.
        for (int i = 0; i < 400 && !workManager.getWorkInfosForUniqueWork(work).get().get(0).getState().isFinished(); i++) {
            pass(1);
        }
        // A few more passes let the screens react to the finished work before the caller asserts.
        pass(5);
    }

    /** The texts of the text views under the view. */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited in order and depth first, so the texts follow the view tree's
        // order. A view that is not a group ends the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static Activity signIn(String email, String password) throws Exception {
        Activity access = Robolectric.buildActivity(CmaAccessActivity.class).setup().get();
        // The login button is clicked once before the fields are filled and once after, and the
        // second click submits.
        access.findViewById(R.id.login_button).performClick();
        ((InputTypedEditText) access.findViewById(R.id.email)).getEditText().setText(email);
        ((InputTypedEditText) access.findViewById(R.id.password)).getEditText().setText(password);
        access.findViewById(R.id.login_button).performClick();
        // The newest dialog after submitting is taken as the loader, and the wait lasts at most
        // 400 passes while it shows.
        Dialog loader = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 400 && loader.isShowing(); i++) {
            pass(1);
        }
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // The sign-in then waits for the fitness_login_sync unique work, so the synced data is
        // stored before the next screen opens.
        for (int i = 0; i < 400 && !workManager.getWorkInfosForUniqueWork("fitness_login_sync").get().get(0).getState().isFinished(); i++) {
            pass(1);
        }
        // The caller reads the access activity's next started intent to reach the screen shown
        // after sign-in.
        return access;
    }

    private static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component name, so the intent must be explicit. setup
        // runs the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        pass(20);
        return activity;
    }

    /**
     * Each round sleeps 50 ms of real time for background threads and advances the paused main
     * looper by 50 ms, running what was due by then. pass(20) therefore covers about one second of
     * both.
     */
    private static void pass(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
