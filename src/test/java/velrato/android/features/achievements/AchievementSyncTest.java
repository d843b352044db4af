/*
 * Runs the achievement sync end to end against a local stub server. The task downloads definitions
 * and instances over Retrofit, writes them to the app's SQLite database, and records a last-sync
 * time that the next run sends as its lower bound. `setUp` points the app's base URL and user id
 * at the stub and seeds two definitions and one instance. Each test builds a fresh task wired by
 * hand. The tests cover a repeated sync, an instance with no date, a signed-out user, a failing
 * download, and the presenter reading the synced rows back for the screen.
 */
package velrato.android.features.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.server.PlatformStubServer;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.sync.CommonSyncTimestampTracker;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor;
import velrato.android.common.injection.CommonInjector;
import velrato.android.features.achievements.domain.api.achievementdefinition.requester.AchievementDefinitionRequester;
import velrato.android.features.achievements.domain.api.achievementinstance.requester.AchievementInstanceRequester;
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionDataMapper;
import velrato.android.features.achievements.domain.db.AchievementRepository;
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceDataMapper;
import velrato.android.features.achievements.domain.model.achievement.Achievement;
import velrato.android.features.achievements.domain.model.achievement.AchievementMapper;
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper;
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper;
import velrato.android.features.achievements.domain.sync.AchievementSyncTask;
import velrato.android.features.achievements.domain.sync.DownloadAchievementDefinitions;
import velrato.android.features.achievements.domain.sync.DownloadAchievementInstances;
import velrato.android.features.achievements.presentation.AchievementBus;
import velrato.android.features.achievements.presentation.model.AchievementModel;
import velrato.android.features.achievements.presentation.presenter.AchievementPresenter;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AchievementSyncTest {

    /**
     * Serves the seeded lists, records every request and the sync-from value each definition
     * request carried. It is stopped after every test.
     */
    private PlatformStubServer server;
    /**
     * The application component's database, the same one the task and repository use, so raw
     * queries see what they wrote.
     */
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        // Must be stored before any task is built, so the Retrofit client points at the stub.
        VelratoAppBase.getPrefs().putString("dev.base_url", server.getBaseUrl());
        // A non-zero user id lets the sync permission pass. The signed-out test overwrites it with
        // 0.
        VelratoAppBase.getPrefs().putInt("profile.userid", 7);
        db = CommonInjector.getApplicationComponent().getDatabase();
        // Definition 1 has a nested criterion and ord 2. Definition 2 has ord 1 and no criterion,
        // so the screen test can check ordering by ord.
        server.achievementDefinitions.add(new JSONObject()
                .put("id", 1).put("name", "First workout").put("ord", 2)
                .put("criterion", new JSONObject().put("workouts", 1).put("image", "badge1.png")));
        server.achievementDefinitions.add(new JSONObject().put("id", 2).put("name", "Ten workouts").put("ord", 1));
        // Instance 50 completes definition 1 for user 7. Its `achieved_date` is sent in seconds
        // and expected in milliseconds in the database.
        server.achievementInstances.add(new JSONObject()
                .put("id", 50).put("achievement_definition_id", 1).put("user_id", 7).put("progress", 1.0)
                .put("achieved_date", 1_700_000_000L));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Wired as the application component wires it. */
    private AchievementSyncTask task() {
        MonolithRetrofitFactory factory = TestApp.monolithRetrofitFactory();
        RetrofitApiClient client = new RetrofitApiClient();
        client.monolithRetrofitFactory = factory;

        AchievementSyncTask task = new AchievementSyncTask();
        DownloadAchievementDefinitions definitions = new DownloadAchievementDefinitions();
        AchievementDefinitionRequester definitionRequester = new AchievementDefinitionRequester();
        definitionRequester.mapper = new AchievementDefinitionMapper();
        definitionRequester.apiClient = client;
        definitions.achievementDefinitionRequester = definitionRequester;
        definitions.achievementDefinitionDataMapper = new AchievementDefinitionDataMapper();
        task.downloadAchievementDefinitions = definitions;
        DownloadAchievementInstances instances = new DownloadAchievementInstances();
        AchievementInstanceRequester instanceRequester = new AchievementInstanceRequester();
        instanceRequester.achievementInstanceMapper = new AchievementInstanceMapper();
        instanceRequester.retrofitApiClient = client;
        instances.achievementInstanceRequester = instanceRequester;
        instances.achievementInstanceDataMapper = new AchievementInstanceDataMapper();
        task.downloadAchievementInstances = instances;
        // The permission check reads the stored user id through UserDetails. With id 0 the task
        // sends no request.
        SyncPermissionInteractor permission = new SyncPermissionInteractor();
        permission.userDetails = new UserDetails();
        task.syncPermissionInteractor = permission;
        return task;
    }

    /**
     * The table name is concatenated into the SQL, so only the fixed table names used in this
     * class are passed.
     */
    private int count(String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void definitionsAndInstancesSyncDownAndAgainOnlySinceTheLastSync() throws Exception {
        // The returned count matches the three seeded records, two definitions and one instance.
        assertEquals(3, task().createSyncSingle().toBlocking().value().intValue());
        // Read right after the first sync so it can be compared with what the second run sends.
        long lastSync = CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.ACHIEVEMENT_DEFINITION).getMillis();

        try (Cursor cursor = db.rawQuery("SELECT name, criterion, ord FROM achievement_definition WHERE id = 1", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("First workout", cursor.getString(0));
            // The criterion is stored as a JSON string column, so the image is read back by
            // parsing that string.
            assertEquals("badge1.png", new JSONObject(cursor.getString(1)).getString("image"));
            assertEquals(2, cursor.getInt(2));
        }
        try (Cursor cursor = db.rawQuery("SELECT achievement_definition_id, user_id, progress, achieved_date FROM achievement_instance WHERE id = 50", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getLong(0));
            assertEquals(7, cursor.getLong(1));
            assertEquals(1.0, cursor.getDouble(2), 0.0);
            // The server's 1_700_000_000 seconds arrive as 1_700_000_000_000 ms in the row.
            assertEquals(1_700_000_000_000L, cursor.getLong(3));
        }

        // Renames definition 2 on the stub. The second sync must update the existing row, so the
        // count stays at 2.
        server.achievementDefinitions.get(1).put("name", "Ten workouts done");
        task().createSyncSingle().toBlocking().value();

        assertEquals(2, count("achievement_definition"));
        assertEquals(1, count("achievement_instance"));
        // The first request starts from 0. The second sends exactly the positive last-sync time
        // stored by the first run.
        assertEquals(0L, (long) server.achievementDefinitionsSyncFrom.get(0));
        assertTrue(lastSync > 0);
        assertEquals(lastSync, (long) server.achievementDefinitionsSyncFrom.get(1));
        try (Cursor cursor = db.rawQuery("SELECT name FROM achievement_definition WHERE id = 2", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Ten workouts done", cursor.getString(0));
        }
    }

    @Test
    public void instanceNotYetAchievedHasNoDate() throws Exception {
        // With the field removed, the column must be NULL rather than 0.
        server.achievementInstances.get(0).remove("achieved_date");

        task().createSyncSingle().toBlocking().value();

        try (Cursor cursor = db.rawQuery("SELECT achieved_date FROM achievement_instance WHERE id = 50", null)) {
            assertTrue(cursor.moveToFirst());
            assertTrue(cursor.isNull(0));
        }
    }

    @Test
    public void signedOutUserSyncsNothing() {
        VelratoAppBase.getPrefs().putInt("profile.userid", 0);

        // User id 0 counts as signed out: the task returns 0, the stub sees no request, and no
        // table gets a row.
        assertEquals(0, task().createSyncSingle().toBlocking().value().intValue());

        assertTrue(server.requests.isEmpty());
        assertEquals(0, count("achievement_definition"));
    }

    @Test
    public void failedDownloadFailsTheSyncAndKeepsTheLastSyncTime() {
        // An unknown path on the stub makes the download fail. The blocking call then rethrows the
        // error as a RuntimeException.
        VelratoAppBase.getPrefs().putString("dev.base_url", server.getBaseUrl() + "/elsewhere");

        try {
            task().createSyncSingle().toBlocking().value();
            fail();
        } catch (RuntimeException expected) {
        }

        // The last-sync time stays 0 and no instance row is written, so the next run starts again
        // from the beginning.
        assertEquals(0, CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.ACHIEVEMENT_DEFINITION).getMillis());
        assertEquals(0, count("achievement_instance"));
    }

    @Test
    public void screenShowsSyncedAchievementsInOrderAndTheOneTappedOrOpened() throws Exception {
        // A real sync fills the database before the presenter reads from it.
        task().createSyncSingle().toBlocking().value();
        // Wired as the achievements activity component wires it.
        AchievementPresenter presenter = new AchievementPresenter();
        // `setup()` brings the activity to the resumed state, so the presenter observes a started
        // lifecycle.
        ActivityController<ComponentActivity> activity = Robolectric.buildActivity(ComponentActivity.class).setup();
        presenter.lifecycle = activity.get().getLifecycle();
        presenter.model = new AchievementModel();
        presenter.model.repository = new AchievementRepository();
        presenter.model.repository.achievementMapper = new AchievementMapper();
        presenter.model.repository.achievementMapper.achievementInstanceMapper = new AchievementInstanceMapper();
        presenter.model.repository.achievementMapper.achievementDefinitionMapper = new AchievementDefinitionMapper();
        presenter.bus = new AchievementBus();
        List<List<Achievement>> shown = new ArrayList<>();
        List<Achievement> opened = new ArrayList<>();
        presenter.view = new AchievementPresenter.View() {
            @Override public void showAchievements(List<Achievement> achievements) { shown.add(achievements); }
            @Override public void showAchievement(Achievement achievement) { opened.add(achievement); }
        };

        // Starts with achievement 1 to open. Idling the looper lets the posted results reach the
        // view.
        presenter.start(1);
        shadowOf(Looper.getMainLooper()).idle();

        // Definition 2 comes first because its ord is 1. It has no instance, so it is unachieved
        // with progress 0.
        List<Achievement> achievements = shown.get(0);
        assertEquals(2, achievements.get(0).getId());
        assertFalse(achievements.get(0).isAchieved());
        assertEquals(0f, achievements.get(0).getProgress(), 0f);
        // Definition 1 is merged with its instance: achieved, with the criterion image and the
        // date in milliseconds.
        Achievement first = achievements.get(1);
        assertTrue(first.isAchieved());
        assertEquals("badge1.png", first.getCriterion().getImage());
        assertEquals(1_700_000_000_000L, first.getAchievedDate().getMillis());
        assertEquals(1, opened.get(0).getId());

        // A separate AchievementBus instance still reaches the presenter, which this check relies
        // on.
        new AchievementBus().publishAchievementClicked(achievements.get(0));
        // A sync-finished event on SyncBus makes the presenter reload, which produces the second
        // list.
        SyncBus.sSyncFinishedObservable.onNext(3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, opened.get(1).getId());
        assertEquals(2, shown.size());
        // Destroying the activity ends the lifecycle the presenter was attached to.
        activity.destroy();
    }
}
