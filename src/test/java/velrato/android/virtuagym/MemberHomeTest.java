/*
 * Drives the member's home screen end to end under Robolectric. Each test starts a
 * PlatformStubServer loaded from the shared seed JSON, signs in through CmaAccessActivity with
 * signInAsMember, and then inspects the HomeActivity that sign-in starts. Helpers pick
 * bottom-navigation pages by position, switch tabs by clicking navigation children, gather visible
 * texts and search view trees by type. Sync work and network calls run off the main thread, so
 * checks go through await and awaitWork, which alternate real sleeps with advancing the main
 * looper; NewAccountTest reuses these two. The server field is set inside signInAsMember, which
 * every test here calls before tearDown stops it.
 */
package velrato.android.virtuagym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.After;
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
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stub.server.PlatformStubServer;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.presentation.screen.pro.features.view.ProFeaturesActivity;
import velrato.android.common.presentation.widget.edittext.InputTypedEditText;
import velrato.android.features.achievements.presentation.view.AchievementActivity;
import velrato.android.virtuagym.data.notification.fcm.FcmMessagingService;
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.presentation.screen.challenge.detail.view.ChallengeDetailActivity;
import velrato.android.virtuagym.presentation.screen.coach.clubswitcher.view.CoachClubSwitcherActivity;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.DiaryActivity;
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.pro.view.ProIntakeActivity;
import velrato.android.virtuagym.presentation.screen.schedule.webview.FlexibleScheduleWebviewActivity;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity;
import velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab;
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationItemView;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The member's home as the launcher's sign-in opens it, against the stand-in server with its seed. */
@RunWith(RobolectricTestRunner.class)
public class MemberHomeTest {

    /**
     * Assigned by signInAsMember, so it holds a server only once a test has signed in; tearDown
     * stops it after each test.
     */
    private PlatformStubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theHomesTabsShowTheClubsHomeExploreMyPlanCommunityAndTheMembersAccount() throws Exception {
        HomeActivity home = signInAsMember(seed());
        assertEquals(5, ((ViewGroup) home.findViewById(R.id.bottom_navigation)).getChildCount());
        // The banner title is filled in asynchronously; text returns null until the view exists,
        // so await keeps polling instead of failing.
        await(() -> "Welcome to Seed Gym".equals(text(page(home, 0), R.id.club_banner_title)));

        tab(home, 1);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Explore", home.getSupportActionBar().getTitle().toString());

        tab(home, 2);
        await(() -> "Full body".equals(text(page(home, 2), R.id.my_plan_name)));

        tab(home, 3);
        await(() -> "Runners".equals(text(page(home, 3), R.id.group_name)));

        tab(home, 4);
        View me = page(home, 4);
        assertEquals("Seed Gym", text(me, R.id.club_name));
        // This seed's member sees the pro promotion card, which
        // aTouchOnAnAccountCardOpensItsScreen then taps.
        assertEquals(View.VISIBLE, me.findViewById(R.id.pro_promotion).getVisibility());
        assertTrue(texts(me).contains("Anna Member"));
    }

    @Test
    public void aRecreatedHomeShowsTheClubsBannerAgain() throws Exception {
        signInAsMember(seed());
        // A second HomeActivity is built from createIntent because recreate needs an
        // ActivityController, and signInAsMember returns only the activity.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup();
        await(() -> "Welcome to Seed Gym".equals(text(page(home.get(), 0), R.id.club_banner_title)));
        // recreate destroys and rebuilds the activity and its fragments, so home.get() is read
        // again inside the second await to reach the new instance's banner.
        home.recreate();
        await(() -> "Welcome to Seed Gym".equals(text(page(home.get(), 0), R.id.club_banner_title)));
    }

    @Test
    public void aTouchOnAnAccountCardOpensItsScreen() throws Exception {
        HomeActivity home = signInAsMember(seed());
        tab(home, 4);
        View me = page(home, 4);
        SignedInMember.touch(me.findViewById(R.id.pro_promotion));
        // getNextStartedActivity pops the most recently started intent, so each assertion checks
        // the screen opened by the touch just before it.
        assertEquals(ProFeaturesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        View achievements = me.findViewById(R.id.achievement_card);
        // The achievement card's contents arrive after the page is shown, so its bottom action is
        // tapped only once the seeded achievement's text is visible.
        await(() -> texts(achievements).contains("First workout"));
        SignedInMember.touch(achievements.findViewById(R.id.card_bottom_action));
        assertEquals(AchievementActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNavigationButtonOffersTheClubsPartsAndOpensTheOneTapped() throws Exception {
        HomeActivity home = signInAsMember(seed());
        BrandAwareNavigationFab fab = home.findViewById(R.id.fab_button);
        // The click only posts the expansion; idle runs it on the main looper before isExpanded is
        // checked.
        fab.performClick();
        idle();
        assertTrue(fab.isExpanded());
        // containsAll ignores order and extra entries, so other visible texts on the home do not
        // break the check.
        assertTrue(texts(home.findViewById(R.id.home_root)).containsAll(java.util.Arrays.asList(
                "Workouts", home.getString(R.string.navigation_video_workouts), home.getString(R.string.navigation_activities),
                home.getString(R.string.navigation_progress), home.getString(R.string.navigation_challenges))));

        // find searches depth-first and returns the first NavigationItemView, which the test
        // expects to open WorkoutOverviewActivity and to collapse the button.
        NavigationItemView workouts = find(home.findViewById(R.id.home_root), NavigationItemView.class);
        workouts.findViewById(R.id.card).performClick();
        assertEquals(WorkoutOverviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(fab.isExpanded());
    }

    @Test
    public void openedForADayTheHomeShowsThatDaysDiaryAndOffersProOnlyWhenAsked() throws Exception {
        signInAsMember(seed());
        // The instant matters only through withTime(0, 0, 0), whose millis the diary's start-load
        // extra must equal.
        Timestamp day = Timestamp.fromMillis(1_700_000_000_000L);
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntentForDate(RuntimeEnvironment.getApplication(), day, true)).setup().get();
        // The latest first: the pro intake, then the day's diary below it.
        assertEquals(ProIntakeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The home started two activities during setup; the first pop took the pro intake, so this
        // one is the diary.
        Intent diary = shadowOf(home).getNextStartedActivity();
        assertEquals(DiaryActivity.class.getName(), diary.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing extra fails the comparison instead of
        // throwing.
        assertEquals(day.withTime(0, 0, 0).getMillis(), diary.getLongExtra("extra_start_load_date", 0));

        Activity plain = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        // A home built without a date starts no activity during setup, so the queue stays empty
        // and returns null.
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    @Test
    public void aClubWithAFlexibleScheduleShowsItsWebScheduleFromExplore() throws Exception {
        JSONObject seed = seed();
        // The seed is changed before signing in, so the server serves club 3 with
        // enable_flexible_schedule set to 1, and the Explore events card opens
        // FlexibleScheduleWebviewActivity.
        seed.getJSONObject("clubs").getJSONObject("3").getJSONObject("features").put("enable_flexible_schedule", 1);
        HomeActivity home = signInAsMember(seed);
        tab(home, 1);
        page(home, 1).findViewById(R.id.events).findViewById(R.id.card_bottom_action).performClick();
        Intent schedule = shadowOf(home).getNextStartedActivity();
        assertEquals(FlexibleScheduleWebviewActivity.class.getName(), schedule.getComponent().getClassName());
        // The captured intent is fed into a new activity, so the web screen is checked with
        // exactly the extras Explore gave it.
        Activity web = Robolectric.buildActivity(FlexibleScheduleWebviewActivity.class, schedule).setup().get();
        assertEquals(View.VISIBLE, web.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void eachSyncIsQueuedByItsTrigger() throws Exception {
        HomeActivity home = signInAsMember(seed());
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());

        tab(home, 3);
        // Calls the group list's refresh listener directly, as a user's pull would.
        pull(page(home, 3).findViewById(R.id.swipe_refresh));
        assertFalse(work.getWorkInfosForUniqueWork("fitness_joined_groups_sync").get().isEmpty());

        tab(home, 4);
        page(home, 4).findViewById(R.id.account_club).performClick();
        Intent switcher = shadowOf(home).getNextStartedActivity();
        assertEquals(CoachClubSwitcherActivity.class.getName(), switcher.getComponent().getClassName());
        // Delivers RESULT_OK, with no data, for the switcher request back to the home, and that
        // result must queue the club sync.
        shadowOf(home).receiveResult(switcher, Activity.RESULT_OK, null);
        assertFalse(work.getWorkInfosForUniqueWork("fitness_club_sync").get().isEmpty());

        FcmMessagingService push = Robolectric.buildService(FcmMessagingService.class).create().get();
        // The messaging service is created outside any activity and handed a data-only message
        // with a message key; receiving it must queue the notification sync.
        push.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "Bob liked your workout"), null));
        assertFalse(work.getWorkInfosForUniqueWork("fitness_notification_sync").get().isEmpty());

        // The challenge screen is built directly with challenge id 1 instead of being navigated
        // to; its pull-to-refresh must queue the challenge update sync.
        Activity challenge = Robolectric.buildActivity(ChallengeDetailActivity.class,
                new Intent().putExtra("extra_challenge_id", 1L)).setup().get();
        pull(challenge.findViewById(R.id.swipe_refresh));
        assertFalse(work.getWorkInfosForUniqueWork("fitness_challenge_update_sync").get().isEmpty());
    }

    private static JSONObject seed() throws Exception {
        // The path is relative to the working directory, so tests must run from a directory with
        // stubs beside it. Each call re-reads the file, so a test can change its copy without
        // touching others.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("../stubs/seed.json"))));
    }

    /** The launcher's sign-in as the seed's member, the login sync, then the home it opens. */
    private HomeActivity signInAsMember(JSONObject seed) throws Exception {
        // A fresh server for each sign-in, kept in the field for tearDown.
        server = new PlatformStubServer();
        server.load(seed);
        // Called before any screen is built, with this server's base URL.
        Start.pointAt(server.getBaseUrl());
        Activity access = Robolectric.buildActivity(CmaAccessActivity.class).setup().get();
        // The login button is clicked once before the fields are filled and again after; the
        // second click submits the typed credentials.
        access.findViewById(R.id.login_button).performClick();
        ((InputTypedEditText) access.findViewById(R.id.email)).getEditText().setText("member@example.com");
        ((InputTypedEditText) access.findViewById(R.id.password)).getEditText().setText("member123");
        access.findViewById(R.id.login_button).performClick();
        // Captured right after submitting, so a later dialog cannot replace it while await waits
        // for it to close.
        Dialog loader = ShadowDialog.getLatestDialog();
        await(() -> !loader.isShowing());
        // The home is built only after the login sync has finished.
        awaitWork("fitness_login_sync");
        // Built from the intent the access screen started, so the home gets exactly the extras
        // sign-in chose.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(access).getNextStartedActivity()).setup().get();
        // The home's resume queued the background sync: its writes are done before the pages are read.
        awaitWork("fitness_from_background_sync");
        // Drains main-looper work left over from the syncs before the tests read any page.
        idle();
        return home;
    }

    private static void tab(HomeActivity home, int position) {
        ((ViewGroup) home.findViewById(R.id.bottom_navigation)).getChildAt(position).performClick();
        idle();
    }

    private static View page(HomeActivity home, int position) {
        // requireView throws if that fragment has no view yet, so tests switch to a tab before
        // reading any page beyond the first.
        return home.getBottomNavItems().get(position).getFragment().requireView();
    }

    /** What a pull on the list does: the refresh listener it was given. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads SwipeRefreshLayout's private mListener field by reflection. If no listener was
        // set, onRefresh is called on null and the test fails with a NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Gives null when no view has that id under root, so a literal's equals check just returns
        // false and await keeps polling.
        return view == null ? null : view.getText().toString();
    }

    /** The texts of the visible text views under the view. */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // A view that is not VISIBLE adds nothing, and neither do its children, because recursion
        // stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Texts are appended depth-first in child order; a TextView that is also a ViewGroup
            // adds its own text before its children's.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order search: the root itself may match, the first match found wins, and null means
        // no view of that type exists.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the unique work of the name has run. */
    static void awaitWork(String name) throws InterruptedException {
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        await(() -> {
            try {
                // If the work has not been enqueued yet, the list is empty, get(0) throws, and the
                // wrapped exception ends await at once instead of retrying. isFinished is true for
                // succeeded, failed and cancelled work alike.
                return work.getWorkInfosForUniqueWork(name).get().get(0).getState().isFinished();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Lets the app's threads and the main looper run until the condition holds (at most 20 s). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds, each a 50 ms sleep plus 50 ms of looper time. The sleep lets
        // background threads run in real time while idleFor moves the main clock, so 400 × 50 ms
        // gives at most 20 s of each.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Re-evaluates the condition once more, so a timeout fails here with an assertion error.
        assertTrue(condition.getAsBoolean());
    }
}
