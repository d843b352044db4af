/*
 * Tests body metric syncing against PlatformStubServer and the app's real database under
 * Robolectric. setUp points the app's base URL at the stub server, sets user id 5, and builds the
 * mapper chain by hand: definition repository, unit system converter, mapper, repository.
 * syncBodyMetrics wires a BodyMetricSyncTask with three steps (send deletions, send unsynced,
 * download) that share one requester and data mapper, then blocks on its Single. Helpers write
 * rows straight into the bodymetrics table with chosen dirty and deleted flags and read single
 * columns back, so local state is set up and checked without going through the repository.
 */
package velrato.android.features.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stub.server.PlatformStubServer;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor;
import velrato.android.common.injection.CommonInjector;
import velrato.android.features.progress.domain.api.bodymetric.requester.BodyMetricRequester;
import velrato.android.features.progress.domain.api.bodymetricdefinition.requester.BodyMetricDefinitionRequester;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository;
import velrato.android.features.progress.domain.db.bodymetricdefinition.BodyMetricDefinitionDataMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository;
import velrato.android.features.progress.domain.sync.bodymetric.BodyMetricSyncTask;
import velrato.android.features.progress.domain.sync.bodymetric.DownloadBodyMetrics;
import velrato.android.features.progress.domain.sync.bodymetric.SendDeletedBodyMetrics;
import velrato.android.features.progress.domain.sync.bodymetric.SendUnSyncedBodyMetrics;
import velrato.android.features.progress.domain.sync.bodymetricdefinition.BodyMetricDefinitionSyncTask;
import velrato.android.features.progress.domain.sync.bodymetricdefinition.DownloadBodyMetricDefinitions;

/**
 * Body metrics and their definitions sync down from the stub server, the metrics logged or deleted
 * here are sent, and stored metrics read back in the user's unit system.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BodyMetricSyncTest {

    /**
     * Fresh per test and stopped in tearDown; tests seed its bodyMetrics map and
     * bodyMetricDefinitions list and read them back after a sync.
     */
    private PlatformStubServer server;
    private SQLiteDatabase database;
    private UserDetails userDetails;
    /**
     * Its converter reads userDetails, so a unit preference changed in a test shows in everything
     * this mapper maps.
     */
    private BodyMetricMapper mapper;
    private BodyMetricRepository repository;
    /**
     * One data mapper shared by the sync steps and by tests that insert metrics through it.
     */
    private final BodyMetricDataMapper dataMapper = new BodyMetricDataMapper();

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        // Routes requests to the stub server. It is stored before any requester in a test is built
        // from TestApp's retrofit factory.
        VelratoAppBase.getPrefs().putString("dev.base_url", server.getBaseUrl());
        // User id 5 matches the user_id used in the server metrics and the local rows below.
        VelratoAppBase.getPrefs().putInt("profile.userid", 5);
        database = CommonInjector.getApplicationComponent().getDatabase();
        // One UserDetails feeds both the converter and the sync tasks.
        userDetails = new UserDetails();
        // Wired as the application component wires them.
        BodyMetricDefinitionRepository definitionRepository = new BodyMetricDefinitionRepository();
        // The converter looks definitions up by type through this repository, to know each
        // metric's unit type and labels.
        definitionRepository.bodyMetricDefinitionMapper = new BodyMetricDefinitionMapper();
        BodyMetricUnitSystemConverter converter = new BodyMetricUnitSystemConverter();
        converter.weightConverter = new WeightConverter();
        converter.bodyMetricDefinitionRepository = definitionRepository;
        converter.userDetails = userDetails;
        mapper = new BodyMetricMapper();
        mapper.unitSystemConverter = converter;
        repository = new BodyMetricRepository();
        repository.bodyMetricMapper = mapper;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MonolithRetrofitFactory retrofitFactory() {
        return TestApp.monolithRetrofitFactory();
    }

    /**
     * Builds a fresh task on each call and returns the Single's integer result. The sync test
     * expects 2 after one deletion and one new metric were pending.
     */
    private int syncBodyMetrics() {
        BodyMetricRequester requester = new BodyMetricRequester();
        requester.bodyMetricMapper = mapper;
        requester.monolithRetrofitFactory = retrofitFactory();
        BodyMetricSyncTask task = new BodyMetricSyncTask();
        task.userDetails = userDetails;
        task.sendDeletedBodyMetrics = new SendDeletedBodyMetrics();
        task.sendDeletedBodyMetrics.bodyMetricRepository = repository;
        task.sendDeletedBodyMetrics.bodyMetricRequester = requester;
        task.sendDeletedBodyMetrics.bodyMetricDataMapper = dataMapper;
        task.sendUnSyncedBodyMetrics = new SendUnSyncedBodyMetrics();
        task.sendUnSyncedBodyMetrics.bodyMetricRepository = repository;
        task.sendUnSyncedBodyMetrics.bodyMetricRequester = requester;
        task.sendUnSyncedBodyMetrics.bodyMetricDataMapper = dataMapper;
        task.downloadBodyMetrics = new DownloadBodyMetrics();
        task.downloadBodyMetrics.bodyMetricRequester = requester;
        task.downloadBodyMetrics.bodyMetricDataMapper = dataMapper;
        // toBlocking().value() waits on this thread for the whole chain and rethrows its error, so
        // a failed sync fails the test.
        return task.createSyncSingle().toBlocking().value().intValue();
    }

    /**
     * Server-side definition JSON; only type and unit_type vary. The definitions test expects
     * unit_type 1 to come back as WEIGHT and a definition with 9 to be left out.
     */
    private static JSONObject definition(String type, int unitType) throws Exception {
        return new JSONObject().put("type", type).put("name", type + " name").put("unit_type", unitType).put("unit_metric", "kg")
                .put("unit_imperial", "lbs").put("order", 1).put("default_value", 70).put("min", 20).put("max", 300)
                .put("increment", 0.1).put("pro_only", 0).put("read_only", 0);
    }

    /**
     * Server-side metric for user 5, manual and not deleted; a test marks one deleted by calling
     * put on the result.
     */
    private static JSONObject serverMetric(long id, String type, double value, long seconds) throws Exception {
        return new JSONObject().put("id", id).put("user_id", 5).put("type", type).put("value", value).put("timestamp", seconds)
                .put("manual", 1).put("deleted", 0);
    }

    /**
     * Inserts a row straight into bodymetrics, bypassing sync, always as a manual DIMENSION_LESS
     * metric for user 5. Returns the row id from insert, which is -1 if the insert fails.
     */
    private long storeLocal(long remoteId, String type, float value, long seconds, int dirty, int deleted) {
        ContentValues values = mapper.toContentValues(new BodyMetric(0, remoteId, 5, type, value, Timestamp.fromSeconds(seconds), true,
                BodyMetricDefinition.UnitType.DIMENSION_LESS));
        // Replaces whatever the mapper put for these two flags, so each test chooses the sync
        // state of a row.
        values.put("dirty", dirty);
        values.put("deleted", deleted);
        return database.insert("bodymetrics", null, values);
    }

    /**
     * Returns the first matching row's column as a string, or null when no row matches. The where
     * text is placed into the SQL as is, so callers pass literal conditions.
     */
    private String column(String column, String where) {
        try (Cursor cursor = database.rawQuery("SELECT " + column + " FROM bodymetrics WHERE " + where, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Lets Java call Kotlin suspend functions: runBlocking runs the block to completion on this
     * thread, and the lambda hands its continuation straight to the suspend call.
     */
    private <T> T await(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void definitionsSyncDownAndSkipUnknownUnitTypes() throws Exception {
        // Two definitions come from the server, one of them with unit type 9, which the sync must
        // skip.
        server.bodyMetricDefinitions.addAll(Arrays.asList(definition("weight", 1), definition("mood", 9)));
        // A local definition named "old" is stored first. Afterwards only "weight" remains, so the
        // download replaces what the table held rather than adding to it.
        database.insert("bodymetricdef", null, new BodyMetricDefinitionMapper().toContentValues(new BodyMetricDefinitionMapper()
                .map(velrato.android.features.progress.domain.api.bodymetricdefinition.jsonmodel.BodyMetricDefinitionJsonModel.Companion
                        .fromJson(definition("old", 0)))));
        BodyMetricDefinitionRequester requester = new BodyMetricDefinitionRequester();
        requester.bodyMetricDefinitionMapper = new BodyMetricDefinitionMapper();
        requester.monolithRetrofitFactory = retrofitFactory();
        BodyMetricDefinitionSyncTask task = new BodyMetricDefinitionSyncTask();
        // The sync permission check reads the same userDetails as the rest of the chain.
        task.syncPermissionInteractor = new SyncPermissionInteractor();
        task.syncPermissionInteractor.userDetails = userDetails;
        task.downloadBodyMetricDefinitions = new DownloadBodyMetricDefinitions();
        task.downloadBodyMetricDefinitions.bodyMetricDefinitionRequester = requester;
        task.downloadBodyMetricDefinitions.bodyMetricDefinitionDataMapper = new BodyMetricDefinitionDataMapper();

        // 1 matches the one definition kept of the two sent.
        assertEquals(1, task.createSyncSingle().toBlocking().value().intValue());

        BodyMetricDefinitionRepository definitions = new BodyMetricDefinitionRepository();
        definitions.bodyMetricDefinitionMapper = new BodyMetricDefinitionMapper();
        // Reads the stored definitions back through a separate repository, so the check goes
        // through the database rather than the task's result.
        java.util.List<BodyMetricDefinition> all = await((scope, continuation) -> definitions.getAll(continuation));
        assertEquals(1, all.size());
        assertEquals("weight", all.get(0).getType());
        assertEquals(BodyMetricDefinition.UnitType.WEIGHT, all.get(0).getUnitType());
        // The JSON increment 0.1 comes back as a step of 0.1.
        assertEquals(0.1f, all.get(0).getIncrement().getStep(), 0.0001f);
    }

    @Test
    public void syncSendsDeletedAndNewMetricsThenDownloads() throws Exception {
        // The server holds 100 (fat) and 101 (weight).
        server.bodyMetrics.put(100L, serverMetric(100, "fat", 21.5, 1_700_000_000L));
        server.bodyMetrics.put(101L, serverMetric(101, "weight", 80, 1_700_000_000L));
        // The local copy of 101 is clean but marked deleted, so the sync has a deletion to send.
        storeLocal(101, "weight", 80f, 1_700_000_000L, 0, 1);
        // A new weight with remote id 0 and manual false, inserted through the data mapper, is the
        // unsynced metric the sync must send.
        dataMapper.insert(Arrays.asList(new BodyMetric(0, 0, 5, "weight", 79.5f, Timestamp.fromSeconds(1_700_100_000L), false,
                BodyMetricDefinition.UnitType.WEIGHT))).toBlocking().value();

        assertEquals(2, syncBodyMetrics());

        // The server keeps 101 but flags it deleted.
        assertEquals(1, server.bodyMetrics.get(101L).getInt("deleted"));
        JSONObject sent = null;
        // The server picks the new metric's id, so it is found by its value; if nothing matches,
        // sent stays null and the next line throws.
        for (JSONObject metric : server.bodyMetrics.values()) {
            if (metric.getDouble("value") == 79.5) {
                sent = metric;
            }
        }
        assertEquals("weight", sent.getString("type"));
        // manual false locally arrives on the server as 0.
        assertEquals(0, sent.getInt("manual"));
        // The local row now carries the id the server gave it and is no longer dirty.
        assertEquals(sent.getString("id"), column("id", "value = 79.5 AND dirty = 0"));
        // The deleted local row is removed after its deletion was sent.
        assertNull(column("_id", "id = 101"));
        // 100 existed only on the server and was downloaded.
        assertEquals(21.5, Double.parseDouble(column("value", "id = 100 AND type = 'fat'")), 0.001);
        assertTrue(repository.getUnsynced().isEmpty());
    }

    @Test
    public void downloadKeepsUnsentChangesAndRemovesServerDeletions() throws Exception {
        // The server has 200 at 90 and 201 flagged deleted.
        server.bodyMetrics.put(200L, serverMetric(200, "weight", 90, 1_700_000_000L));
        server.bodyMetrics.put(201L, serverMetric(201, "fat", 20, 1_700_000_000L).put("deleted", 1));
        // A local change to a metric the server no longer knows fails to send and stays dirty.
        storeLocal(200, "weight", 85f, 1_700_000_000L, 1, 0);
        // A clean local copy of 201, which the download must remove because of the server's
        // deleted flag.
        storeLocal(201, "fat", 20f, 1_700_000_000L, 0, 0);
        // A dirty row for remote id 999, which the server does not have.
        storeLocal(999, "fat", 30f, 1_700_000_000L, 1, 0);

        syncBodyMetrics();

        // Local 200 keeps 85 rather than the server's 90. Together with the next two checks, this
        // shows the change reached the server and the download did not bring back the old value.
        assertEquals(85.0, Double.parseDouble(column("value", "id = 200")), 0.001);
        assertEquals("0", column("dirty", "id = 200"));
        assertEquals(85.0, server.bodyMetrics.get(200L).getDouble("value"), 0.001);
        assertNull(column("_id", "id = 201"));
        // 999 is still dirty, so it will be tried again on the next sync.
        assertEquals("1", column("dirty", "id = 999"));
    }

    @Test
    public void latestMetricOfTheDayReadsInTheUsersUnitSystem() throws Exception {
        database.insert("bodymetricdef", null, new BodyMetricDefinitionMapper().toContentValues(new BodyMetricDefinitionMapper()
                .map(velrato.android.features.progress.domain.api.bodymetricdefinition.jsonmodel.BodyMetricDefinitionJsonModel.Companion
                        .fromJson(definition("weight", 1)))));
        // Noon on the base day, so one hour earlier and one minute later fall on the same day.
        Timestamp day = Timestamp.fromSeconds(1_700_000_000L).withTime(12, 0, 0);
        // The rows are 80 an hour before noon, 81 at noon, 82 the next day, and 83 a minute after
        // noon but deleted.
        storeLocal(1, "weight", 80f, day.getSeconds() - 3600, 0, 0);
        storeLocal(2, "weight", 81f, day.getSeconds(), 0, 0);
        storeLocal(3, "weight", 82f, day.nextDay().getSeconds(), 0, 0);
        storeLocal(4, "weight", 83f, day.getSeconds() + 60, 0, 1);

        // getForDay returns 81: 80 is older, 82 is on another day, and 83 is marked deleted.
        BodyMetric latest = await((scope, continuation) -> repository.getForDay("weight", day, 5, continuation));
        assertEquals(81f, latest.getValue(), 0.001f);
        assertEquals(BodyMetricDefinition.UnitType.WEIGHT, latest.getUnit());
        // Across all days, getLatest returns 82 from the next day.
        BodyMetric overall = await((scope, continuation) -> repository.getLatest("weight", 5, continuation));
        assertEquals(82f, overall.getValue(), 0.001f);

        BodyMetricUnitSystemConverter converter = mapper.unitSystemConverter;
        BodyMetricDefinition weight = await((scope, continuation) -> converter.bodyMetricDefinitionRepository.getByType("weight", continuation));
        // With the default metric setting, 81 reads as 81 with the kg label.
        assertEquals(81f, converter.convert(latest.getValue(), latest.getUnit()), 0.001f);
        assertEquals("kg", converter.getUnitLabel(weight));
        VelratoAppBase.getPrefs().putBoolean("profile.weight_uses_metric", false);
        // After switching to pounds, 81 kg reads as about 178.57 (81 × about 2.2046), labelled
        // lbs.
        assertEquals(178.57f, converter.convert(latest.getValue(), latest.getUnit()), 0.01f);
        assertEquals("lbs", converter.getUnitLabel(weight));
        // A DIMENSION_LESS value is returned unchanged whatever the unit setting.
        assertEquals(81f, converter.convert(81f, BodyMetricDefinition.UnitType.DIMENSION_LESS), 0.001f);
    }
}
