/*
 * Drives several injected screens end to end against a server loaded from the seed file. setUp
 * signs in through the access screen, waits for the login dialog to close and for the login sync
 * work to finish, then opens home. Each test opens screens from home or from the intents the
 * previous screen started. Time moves only through pass, which sleeps on the test thread and moves
 * the paused main looper forward by the same 50 ms. open and the loops in the tests repeat it a
 * fixed number of times, and the waits for the dialog and for work are capped.
 */
package velrato.android.virtuagym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.PlatformStubServer;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.injection.CommonInjector;
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig;
import velrato.android.common.presentation.widget.edittext.InputTypedEditText;
import velrato.android.features.achievements.domain.sync.AchievementSyncWorker;
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType;
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity;
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view.FilterMuscleGroupBottomSheetFragment;
import velrato.android.virtuagym.data.injection.Injector;
import velrato.android.virtuagym.data.injection.component.DaggerFitnessViewComponent;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter;
import velrato.android.virtuagym.presentation.screen.onboarding.habit.view.HabitIntakeActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/**
 * The screens that the first commit's components inject, signed in as the seed's member and opened
 * from their callers, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class InjectedScreensTest {

    private PlatformStubServer server;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        // The seed file is read relative to the working directory and loaded before the app is
        // pointed at the server's base URL.
        server.load(new JSONObject(new String(Files.readAllBytes(Paths.get("../stubs/seed.json")))));
        Start.pointAt(server.getBaseUrl());
        Activity access = Robolectric.buildActivity(CmaAccessActivity.class).setup().get();
        access.findViewById(R.id.login_button).performClick();
        ((InputTypedEditText) access.findViewById(R.id.email)).getEditText().setText("member@example.com");
        ((InputTypedEditText) access.findViewById(R.id.password)).getEditText().setText("member123");
        access.findViewById(R.id.login_button).performClick();
        Dialog loader = ShadowDialog.getLatestDialog();
        // Up to 400 passes, about 20 s of sleep, for the loading dialog of the login to close.
        for (int i = 0; i < 400 && loader.isShowing(); i++) {
            pass();
        }
        // The first work item under the unique name fitness_login_sync is awaited, so home opens
        // only after that work has finished or the wait has run out.
        awaitWork(WorkManager.getInstance(access).getWorkInfosForUniqueWork("fitness_login_sync").get().get(0).getId());
        // Home is the next screen the access screen started.
        home = open(shadowOf(access).getNextStartedActivity());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The view, activity and navigation parts of the diary's training: the browser adds an activity;
     * finishing the training opens its summary with the finish animation.
     */
    @Test
    public void theDaysTrainingAddsAnActivityFromTheBrowserAfterTheFirstTrainingsOnboarding() throws Exception {
        // Counted before the flow, so the final check expects exactly one more stored squat.
        int squats = squatsOfTheMember();
        Navigator navigator = ((DaggerFitnessViewComponent.FitnessViewComponentImpl) Injector.viewComponent(home.findViewById(android.R.id.content))).createNavigator();
        // The navigator opens the training onboarding first; its continue button then starts the
        // training screen.
        navigator.openTrainingDetailsForItem(Timestamp.now(), TrainingDetailsPresenter.DisplayState.SINGLE, null);
        Activity onboarding = open(shadowOf(home).getNextStartedActivity());
        ViewGroup densities = onboarding.findViewById(R.id.density_selector);
        // The second density option is the advanced one, and it is picked before continuing.
        assertEquals(onboarding.getString(R.string.display_density_advanced), ((TextView) densities.getChildAt(1)).getText().toString());
        densities.getChildAt(1).performClick();
        onboarding.findViewById(R.id.continue_button).performClick();
        Activity training = open(shadowOf(onboarding).getNextStartedActivity());

        training.findViewById(R.id.add_activity_button).performClick();
        // The browser is started for a result, so its intent comes from the for-result queue; the
        // same intent is needed later to route the browser's result back.
        Intent browserIntent = shadowOf(training).getNextStartedActivityForResult().intent;
        Activity browser = open(browserIntent);
        // All four seed activities in alphabetical order, so position 3 below is Squat.
        assertEquals(List.of("Push-up", "Running", "Spinning", "Squat"), titles(browser.findViewById(R.id.list)));

        // Squat's definition id is also the local id of the seed plan's first template row.
        ((RecyclerView) browser.findViewById(R.id.list)).getChildAt(3).performClick();
        Intent detailIntent = shadowOf(browser).getNextStartedActivityForResult().intent;
        Activity detail = open(detailIntent);
        detail.findViewById(R.id.save_button).performClick();
        // receiveResult hands each screen's result code and intent to the screen that started it:
        // the detail's save to the browser, then the browser's choice to the training.
        shadowOf(browser).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        shadowOf(training).receiveResult(browserIntent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        // Twenty passes, about 1 s, for the training to store and list the new activity.
        for (int i = 0; i < 20; i++) {
            pass();
        }

        // The added squat shows as the first row of the training's list.
        assertEquals("Squat", titles(training.findViewById(R.id.list)).get(0));
        assertEquals(squats + 1, squatsOfTheMember());

        // Finishing the training marks it done and opens its summary with the finish animation.
        training.findViewById(R.id.finish_training_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Forty passes for the confirmed finish to complete before the summary's intent is read.
        for (int i = 0; i < 40; i++) {
            pass();
        }
        Activity summary = open(shadowOf(training).getNextStartedActivity());
        // Thirty more passes before the finish view is checked.
        for (int i = 0; i < 30; i++) {
            pass();
        }
        assertEquals(View.VISIBLE, summary.findViewById(R.id.workout_finished).getVisibility());
    }

    private static int squatsOfTheMember() {
        try (Cursor cursor = CommonInjector.getApplicationComponent().getDatabase().rawQuery(
                "SELECT COUNT(*) FROM actinst WHERE actdefid = 1 AND user_id = 5 AND timestamp IS NOT NULL", null)) {
            // COUNT(*) always returns one row, so moveToFirst needs no check; only rows for
            // definition 1 and user 5 that carry a timestamp are counted.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** The fragment part: the browser's muscle group filter sheet offers all muscle groups. */
    @Test
    public void theBrowsersMuscleGroupFilterOffersAllMuscleGroups() throws Exception {
        Navigator navigator = ((DaggerFitnessViewComponent.FitnessViewComponentImpl) Injector.viewComponent(home.findViewById(android.R.id.content))).createNavigator();
        // All filter flags are off and the flow config is the default; the browser is started for
        // a result.
        navigator.openActivityBrowser(null, false, false, false, false, false, new ActivityFlowConfig.Builder().build());
        FragmentActivity browser = (FragmentActivity) open(shadowOf(home).getNextStartedActivityForResult().intent);
        browser.findViewById(R.id.muscle_filter_button).performClick();
        pass();
        // The sheet is found by type among the browser's fragments; get() fails the test if the
        // click added none.
        FilterMuscleGroupBottomSheetFragment sheet = (FilterMuscleGroupBottomSheetFragment) browser.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof FilterMuscleGroupBottomSheetFragment).findFirst().get();
        // The first child of the sheet's first child is the entry for all muscle groups; its text
        // is checked before it is clicked.
        TextView all = (TextView) ((ViewGroup) ((ViewGroup) sheet.requireView()).getChildAt(0)).getChildAt(0);
        assertEquals(browser.getString(R.string.activitysearch_filter_musclegroups_all), all.getText().toString());
        all.performClick();
        pass();
        // After all muscle groups are chosen, the list again holds the four seed activities.
        assertEquals(List.of("Push-up", "Running", "Spinning", "Squat"), titles(browser.findViewById(R.id.list)));
    }

    /** The habit view part: the intake's week overview shows the member's habit from the server. */
    @Test
    public void theHabitIntakeShowsTheMembersHabits() throws Exception {
        Activity intake = open(new Intent(home, HabitIntakeActivity.class));
        ViewGroup habits = intake.findViewById(R.id.habits_container);
        // The first row is the steps habit, shown as its name, a colon, then progress and target:
        // 0 of 8000.
        assertEquals(intake.getString(R.string.habit_steps) + ": 0 of 8000", ((TextView) habits.getChildAt(0)).getText().toString());
    }

    /** The screen injector's navigator interfaces: a video of the club's overview opens its detail. */
    @Test
    public void aVideoOfTheOverviewOpensItsDetail() throws Exception {
        // The overview reads its Config from extra_flow_data; here it asks for VOD_VIDEO content.
        Activity overview = open(new Intent(home, VideoWorkoutOverviewActivity.class).putExtra("extra_flow_data",
                new VideoWorkoutOverviewActivity.Config(VideoWorkoutContentType.VOD_VIDEO, null, null)));
        ListView list = overview.findViewById(R.id.video_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Built through a controller so the same detail screen can be recreated below.
        ActivityController<VideoWorkoutDetailActivity> controller = Robolectric.buildActivity(VideoWorkoutDetailActivity.class, shadowOf(overview).getNextStartedActivity()).setup();
        Activity detail = controller.get();
        pass();
        assertEquals("Morning yoga", ((TextView) detail.findViewById(R.id.video_title)).getText().toString());
        assertEquals("A calm flow to start the day.", ((TextView) detail.findViewById(R.id.description_text)).getText().toString());

        // The sheet that asks to share with the club, restored by the system, closes.
        detail.findViewById(R.id.club_sharing_button).performClick();
        pass();
        // Clicking the club sharing button adds the permission sheet under its tag.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("FitzonePermissionBottomSheetFragment"));
        // recreate tears the activity down and builds a new one from its saved state;
        // controller.get() then returns the new instance.
        controller.recreate();
        pass();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("FitzonePermissionBottomSheetFragment"));
    }

    /** The achievements' application part: their sync worker, injected, stores the server's definitions. */
    @Test
    public void theAchievementSyncWorkerStoresTheServersAchievements() throws Exception {
        // A single definition is added to the server before the worker runs, so the table's first
        // row by ord is that one.
        server.achievementDefinitions.add(new JSONObject().put("id", 1).put("name", "First workout").put("ord", 1));
        OneTimeWorkRequest request = OneTimeWorkRequest.from(AchievementSyncWorker.class);
        WorkManager.getInstance(home).enqueue(request);
        // The wait is capped at 600 passes; a worker still running then returns a state other than
        // SUCCEEDED and fails here.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(request.getId()));
        try (Cursor cursor = CommonInjector.getApplicationComponent().getDatabase().rawQuery("SELECT name FROM achievement_definition ORDER BY ord", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("First workout", cursor.getString(0));
        }
    }

    private static List<String> titles(RecyclerView list) {
        // Laid out at 1080 x 1920 so the RecyclerView binds the rows that fit; rows past that
        // height are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            // Activity rows carry title and training rows training_row_title; a row with neither
            // fails with a NullPointerException.
            titles.add((title != null ? title : (TextView) list.getChildAt(i).findViewById(R.id.training_row_title)).getText().toString());
        }
        return titles;
    }

    private static WorkInfo.State awaitWork(java.util.UUID id) throws Exception {
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // Stops once the work reaches a finished state (succeeded, failed or cancelled) or after
        // 600 passes, about 30 s of sleep; the state is then read again and returned as it is.
        for (int i = 0; i < 600 && !workManager.getWorkInfoById(id).get().getState().isFinished(); i++) {
            pass();
        }
        return workManager.getWorkInfoById(id).get().getState();
    }

    private static Activity open(Intent intent) throws Exception {
        // The screen class comes from the intent's component, so any started intent can be opened;
        // ten passes let its start-up work settle.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 10; i++) {
            pass();
        }
        return activity;
    }

    private static void pass() throws InterruptedException {
        // The real sleep gives background threads time to run; idleFor then moves the paused main
        // looper's clock forward by the same 50 ms and runs whatever has become due.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
