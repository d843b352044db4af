/*
 * Runs the module's sync tasks end to end on the Robolectric database against a fresh
 * PlatformStubServer, whose maps act both as the server's starting data and as the record of what
 * was sent. setUp points the base URL preference at the server and wires the shared mappers,
 * repositories and API client; the factory helpers then build each task's graph by assigning
 * fields directly, with a new requester per step. Each test seeds rows through insert or
 * insertActivity and server objects through the server's collections, runs a task to completion
 * (Rx toBlocking or await for suspend calls), and reads the outcome back with value() and from the
 * server maps.
 */
package velrato.android.activity_core.domain.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stub.server.PlatformStubServer;
import velrato.android.activity_core.domain.api.ActivityCoreApiClient;
import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester;
import velrato.android.activity_core.domain.api.activitydefinition.requester.ActivityDefinitionRequester;
import velrato.android.activity_core.domain.api.activitydefinition.response.ActivityDefinitionApiResponseParser;
import velrato.android.activity_core.domain.api.plandefinition.requester.PlanDefinitionRequester;
import velrato.android.activity_core.domain.api.planinstance.requester.PlanInstanceRequester;
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper;
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper;
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinitionMapper;
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper;
import velrato.android.activity_core.domain.sync.activity.ActivitySyncTask;
import velrato.android.activity_core.domain.sync.activity.DownloadActivities;
import velrato.android.activity_core.domain.sync.activity.DownloadForceInsertActivities;
import velrato.android.activity_core.domain.sync.activity.SendDeletedActivities;
import velrato.android.activity_core.domain.sync.activity.SendUnSyncedActivities;
import velrato.android.activity_core.domain.sync.activity.SendUpdatedActivities;
import velrato.android.activity_core.domain.sync.activitydefinition.ActivityDefinitionSyncTask;
import velrato.android.activity_core.domain.sync.activitydefinition.ClubActivityDefinitionsSyncTask;
import velrato.android.activity_core.domain.sync.activitydefinition.DownloadActivityDefinitions;
import velrato.android.activity_core.domain.sync.activitydefinition.DownloadActivityDefinitionsMine;
import velrato.android.activity_core.domain.sync.plan.PlanAndActivitiesSyncTask;
import velrato.android.activity_core.domain.sync.plandefinition.InsertOrDeletePlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.PlanDefinitionSyncTask;
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadAllUserPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadClubPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadClubSubscribedContentPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadPlatformPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadUserMinePlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadUserUsedPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.send.SendAllUserPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.send.SendDeletedPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.send.SendUnSyncedPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.send.SendUpdatedPlanDefinitions;
import velrato.android.activity_core.domain.sync.planinstance.DownloadPlanInstances;
import velrato.android.activity_core.domain.sync.planinstance.PlanInstanceSyncTask;
import velrato.android.activity_core.domain.sync.planinstance.SendDeletedPlanInstances;
import velrato.android.activity_core.domain.sync.planinstance.SendUnsyncedPlanInstances;
import velrato.android.activity_core.domain.sync.planinstance.SendUpdatedPlanInstances;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.api.ApiClient;
import velrato.android.common.data.api.errorhandling.ApiErrorHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.activity_core.trainingsessions.sync.TrainingSessionSyncTask;
import velrato.android.activity_core.trainingsessions.sync.TrainingSessionsSync;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor;
import velrato.android.common.injection.CommonInjector;

/**
 * The plan and activity sync against the stub server, wired by hand as the application component
 * wires it: what changed here goes up first (plans, then plan instances, then activities, each with
 * the server ids the step before gave), then the server's plans, instances and activities come down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ActivityCoreSyncTest {

    /**
     * A new server is created for every test; its activities, planDefinitions, planInstances and
     * activity definition lists hold both the seeded data and what sync sent, and requests records
     * the calls in order.
     */
    private PlatformStubServer server;
    private SQLiteDatabase database;
    /**
     * One UserDetails is handed to every requester and task; all seeded rows and server objects
     * use user_id 5, the same number stored under profile.userid in setUp.
     */
    private final UserDetails userDetails = new UserDetails();
    /**
     * This single ActivityMapper is shared by the data mapper, repository, plan definition mapper
     * and every activity requester, so the units set in setUp apply everywhere.
     */
    private final ActivityMapper activityMapper = new ActivityMapper();
    private final ActivityDataMapper activityDataMapper = new ActivityDataMapper();
    private final ActivityRepository activityRepository = new ActivityRepository();
    private final PlanDefinitionDataMapper planDefinitionDataMapper = new PlanDefinitionDataMapper();
    private final PlanDefinitionRepository planDefinitionRepository = new PlanDefinitionRepository();
    private final PlanInstanceRepository planInstanceRepository = new PlanInstanceRepository();
    private ActivityCoreApiClient apiClient;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server and its own base URL, so state never carries over between
        // tests through the stub.
        server = new PlatformStubServer();
        VelratoAppBase.getPrefs().putString("dev.base_url", server.getBaseUrl());
        // User id 5 matches the user_id written into every seeded row and server object below.
        VelratoAppBase.getPrefs().putInt("profile.userid", 5);
        // This is the database the test seeds and reads through insert and value(), taken from the
        // application component.
        database = CommonInjector.getApplicationComponent().getDatabase();
        // The mapper is built with new, so its units are set here explicitly: kilometres per hour,
        // kilometres and kilograms.
        activityMapper.velocityUnit = VelocityUnit.KPH;
        activityMapper.distanceUnit = DistanceUnit.KM;
        activityMapper.weightUnit = WeightUnit.KG;
        // All wiring in setUp finishes before any helper runs, because the helpers copy these
        // fields into the requesters and tasks they build.
        activityDataMapper.activityMapper = activityMapper;
        activityRepository.activityMapper = activityMapper;
        // One PlanDefinitionMapper is shared by the data mapper and repository, and
        // planDefinitionRequester reads it back from planDefinitionDataMapper, so all three use
        // the same instance.
        PlanDefinitionMapper planDefinitionMapper = new PlanDefinitionMapper();
        planDefinitionMapper.activityMapper = activityMapper;
        planDefinitionDataMapper.planDefinitionMapper = planDefinitionMapper;
        planDefinitionDataMapper.activityDataMapper = activityDataMapper;
        planDefinitionRepository.planDefinitionMapper = planDefinitionMapper;
        planDefinitionRepository.activityRepository = activityRepository;
        planInstanceRepository.planInstanceMapper = new PlanInstanceMapper();
        // The API client gets its Retrofit factory from TestApp; the requesters all share this one
        // client.
        apiClient = new ActivityCoreApiClient();
        apiClient.monolithRetrofitFactory = TestApp.monolithRetrofitFactory();
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp so the next test's new server starts clean.
        server.stop();
    }

    /**
     * Each call builds a separate requester, but every one shares the same mapper, user details
     * and API client.
     */
    private ActivityRequester activityRequester() {
        ActivityRequester requester = new ActivityRequester();
        requester.activityMapper = activityMapper;
        requester.userDetails = userDetails;
        requester.activityCoreApiClient = apiClient;
        return requester;
    }

    private PlanDefinitionRequester planDefinitionRequester() {
        PlanDefinitionRequester requester = new PlanDefinitionRequester();
        requester.planDefinitionMapper = planDefinitionDataMapper.planDefinitionMapper;
        requester.activityCoreApiClient = apiClient;
        return requester;
    }

    private PlanInstanceRequester planInstanceRequester() {
        PlanInstanceRequester requester = new PlanInstanceRequester();
        requester.planInstanceMapper = new PlanInstanceMapper();
        requester.activityCoreApiClient = apiClient;
        return requester;
    }

    /**
     * Assembles the activity sync from its five steps, each with its own requester and sharing the
     * repository and data mapper; downloadForceInsertActivities is given only a requester and the
     * data mapper.
     */
    private ActivitySyncTask activitySyncTask() {
        ActivitySyncTask task = new ActivitySyncTask();
        task.userDetails = userDetails;
        task.sendDeletedActivities = new SendDeletedActivities();
        task.sendDeletedActivities.activityRepository = activityRepository;
        task.sendDeletedActivities.activityRequester = activityRequester();
        task.sendDeletedActivities.activityDataMapper = activityDataMapper;
        task.sendUnSyncedActivities = new SendUnSyncedActivities();
        task.sendUnSyncedActivities.activityRepository = activityRepository;
        task.sendUnSyncedActivities.activityRequester = activityRequester();
        task.sendUnSyncedActivities.activityDataMapper = activityDataMapper;
        task.sendUpdatedActivities = new SendUpdatedActivities();
        task.sendUpdatedActivities.activityRepository = activityRepository;
        task.sendUpdatedActivities.activityRequester = activityRequester();
        task.sendUpdatedActivities.activityDataMapper = activityDataMapper;
        task.downloadActivities = new DownloadActivities();
        task.downloadActivities.activityRequester = activityRequester();
        task.downloadActivities.activityDataMapper = activityDataMapper;
        task.downloadActivities.activityRepository = activityRepository;
        task.downloadForceInsertActivities = new DownloadForceInsertActivities();
        task.downloadForceInsertActivities.activityRequester = activityRequester();
        task.downloadForceInsertActivities.activityDataMapper = activityDataMapper;
        return task;
    }

    private PlanAndActivitiesSyncTask planAndActivitiesSyncTask() {
        // One InsertOrDeletePlanDefinitions is shared by the platform, user-mine, club and
        // subscribed-content downloads, so all four store through the same data mapper.
        InsertOrDeletePlanDefinitions insertOrDelete = new InsertOrDeletePlanDefinitions();
        insertOrDelete.planDefinitionDataMapper = planDefinitionDataMapper;
        PlanDefinitionSyncTask plans = new PlanDefinitionSyncTask();
        // The plan sync holds a permission interactor that gets the same user details as
        // everything else.
        plans.syncPermissionInteractor = new SyncPermissionInteractor();
        plans.syncPermissionInteractor.userDetails = userDetails;
        plans.sendAllUserPlanDefinitions = new SendAllUserPlanDefinitions();
        plans.sendAllUserPlanDefinitions.sendDeletedPlanDefinitions = new SendDeletedPlanDefinitions();
        plans.sendAllUserPlanDefinitions.sendDeletedPlanDefinitions.planDefinitionRepository = planDefinitionRepository;
        plans.sendAllUserPlanDefinitions.sendDeletedPlanDefinitions.planDefinitionRequester = planDefinitionRequester();
        plans.sendAllUserPlanDefinitions.sendDeletedPlanDefinitions.planDefinitionDataMapper = planDefinitionDataMapper;
        plans.sendAllUserPlanDefinitions.sendUnSyncedPlanDefinitions = new SendUnSyncedPlanDefinitions();
        plans.sendAllUserPlanDefinitions.sendUnSyncedPlanDefinitions.planDefinitionRepository = planDefinitionRepository;
        plans.sendAllUserPlanDefinitions.sendUnSyncedPlanDefinitions.planDefinitionRequester = planDefinitionRequester();
        plans.sendAllUserPlanDefinitions.sendUnSyncedPlanDefinitions.planDefinitionDataMapper = planDefinitionDataMapper;
        plans.sendAllUserPlanDefinitions.sendUpdatedPlanDefinitions = new SendUpdatedPlanDefinitions();
        plans.sendAllUserPlanDefinitions.sendUpdatedPlanDefinitions.planDefinitionRepository = planDefinitionRepository;
        plans.sendAllUserPlanDefinitions.sendUpdatedPlanDefinitions.planDefinitionRequester = planDefinitionRequester();
        plans.sendAllUserPlanDefinitions.sendUpdatedPlanDefinitions.planDefinitionDataMapper = planDefinitionDataMapper;
        plans.downloadPlatformPlanDefinitions = new DownloadPlatformPlanDefinitions();
        plans.downloadPlatformPlanDefinitions.planDefinitionRequester = planDefinitionRequester();
        plans.downloadPlatformPlanDefinitions.insertOrDeletePlanDefinitions = insertOrDelete;
        plans.downloadAllUserPlanDefinitions = new DownloadAllUserPlanDefinitions();
        // The user plan download is split in two: the mine part stores through insertOrDelete,
        // while the used part gets the repository and data mapper instead.
        plans.downloadAllUserPlanDefinitions.downloadUserMinePlanDefinitions = new DownloadUserMinePlanDefinitions();
        plans.downloadAllUserPlanDefinitions.downloadUserMinePlanDefinitions.planDefinitionRequester = planDefinitionRequester();
        plans.downloadAllUserPlanDefinitions.downloadUserMinePlanDefinitions.insertOrDeletePlanDefinitions = insertOrDelete;
        plans.downloadAllUserPlanDefinitions.downloadUserUsedPlanDefinitions = new DownloadUserUsedPlanDefinitions();
        plans.downloadAllUserPlanDefinitions.downloadUserUsedPlanDefinitions.planDefinitionRequester = planDefinitionRequester();
        plans.downloadAllUserPlanDefinitions.downloadUserUsedPlanDefinitions.planDefinitionRepository = planDefinitionRepository;
        plans.downloadAllUserPlanDefinitions.downloadUserUsedPlanDefinitions.planDefinitionDataMapper = planDefinitionDataMapper;
        plans.downloadClubPlanDefinitions = new DownloadClubPlanDefinitions();
        plans.downloadClubPlanDefinitions.planDefinitionRequester = planDefinitionRequester();
        plans.downloadClubPlanDefinitions.insertOrDeletePlanDefinitions = insertOrDelete;
        plans.downloadClubSubscribedContentPlanDefinitions = new DownloadClubSubscribedContentPlanDefinitions();
        plans.downloadClubSubscribedContentPlanDefinitions.planDefinitionRequester = planDefinitionRequester();
        // The subscribed-content download is given a new ClubSubscribedContentRepository of its
        // own.
        plans.downloadClubSubscribedContentPlanDefinitions.clubSubscribedContentRepository = new ClubSubscribedContentRepository();
        plans.downloadClubSubscribedContentPlanDefinitions.insertOrDeletePlanDefinitions = insertOrDelete;

        // The plan instance sync: three send steps with their own requesters and data mappers,
        // plus the download; the deleted and unsynced senders also get the activity data mapper.
        PlanInstanceSyncTask instances = new PlanInstanceSyncTask();
        instances.userDetails = userDetails;
        instances.sendDeletedPlanInstances = new SendDeletedPlanInstances();
        instances.sendDeletedPlanInstances.planInstanceRepository = planInstanceRepository;
        instances.sendDeletedPlanInstances.planInstanceRequester = planInstanceRequester();
        instances.sendDeletedPlanInstances.planInstanceDataMapper = new PlanInstanceDataMapper();
        instances.sendDeletedPlanInstances.activityDataMapper = activityDataMapper;
        instances.sendUnsyncedPlanInstances = new SendUnsyncedPlanInstances();
        instances.sendUnsyncedPlanInstances.planInstanceRepository = planInstanceRepository;
        instances.sendUnsyncedPlanInstances.planInstanceRequester = planInstanceRequester();
        instances.sendUnsyncedPlanInstances.planInstanceDataMapper = new PlanInstanceDataMapper();
        instances.sendUnsyncedPlanInstances.activityDataMapper = activityDataMapper;
        instances.sendUpdatedPlanInstances = new SendUpdatedPlanInstances();
        instances.sendUpdatedPlanInstances.planInstanceRepository = planInstanceRepository;
        instances.sendUpdatedPlanInstances.planInstanceRequester = planInstanceRequester();
        instances.sendUpdatedPlanInstances.planInstanceDataMapper = new PlanInstanceDataMapper();
        instances.downloadPlanInstances = new DownloadPlanInstances();
        instances.downloadPlanInstances.planInstanceRequester = planInstanceRequester();
        instances.downloadPlanInstances.planInstanceDataMapper = new PlanInstanceDataMapper();

        // The combined task holds the plan, instance, activity and training session syncs, and the
        // first test below checks the order in which they run.
        PlanAndActivitiesSyncTask task = new PlanAndActivitiesSyncTask();
        task.planDefinitionSyncTask = plans;
        task.planInstanceSyncTask = instances;
        task.activitySyncTask = activitySyncTask();
        task.trainingSessionSyncTask = new TrainingSessionSyncTask();
        task.trainingSessionSyncTask.trainingSessionsSync = new TrainingSessionsSync();
        // Training session sync goes through its own RetrofitApiClient, using the same TestApp
        // factory as the activity API client.
        task.trainingSessionSyncTask.trainingSessionsSync.retrofitApiClient = new RetrofitApiClient();
        task.trainingSessionSyncTask.trainingSessionsSync.retrofitApiClient.monolithRetrofitFactory = TestApp.monolithRetrofitFactory();
        task.trainingSessionSyncTask.trainingSessionsSync.userDetails = userDetails;
        return task;
    }

    /**
     * Takes alternating column names and values and inserts them, storing each value as its
     * toString or SQL NULL, and returns the new row id; insertOrThrow throws on a failed insert
     * instead of returning -1. For example, insert("plan", "name", "Legs", "is_mine", 1) stores
     * name "Legs" and is_mine "1". An odd number of arguments overruns the array.
     */
    private long insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            Object value = columnsAndValues[i + 1];
            values.put((String) columnsAndValues[i], value == null ? null : value.toString());
        }
        return database.insertOrThrow(table, null, values);
    }

    /** An activity row; timestamp null makes it one of a plan's own activities. */
    private long insertActivity(Long remoteId, Long timestamp, int dirty, int deleted, Object... more) {
        // The defaults come first and `more` is appended after them; because a later
        // ContentValues.put on the same column replaces the earlier one, passing "done", 1 in more
        // turns the default done 0 into 1. A local modified of 100 is below serverActivity's 200.
        Object[] base = {"actinstid", remoteId, "actdefid", 42, "user_id", 5, "timestamp", timestamp, "modified", 100, "set_type", 0,
                "linked_to_next_in_order", 0, "dirty", dirty, "deleted", deleted, "done", 0};
        Object[] all = new Object[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return insert("actinst", all);
    }

    /**
     * The server-side copy of an activity as the stub stores it, owned by user 5 and not deleted;
     * modified 200 is newer than the 100 that local rows get by default.
     */
    private static JSONObject serverActivity(long id, long timestamp, String note) throws Exception {
        return new JSONObject().put("actinstid", id).put("actdefid", 7).put("user_id", 5).put("timestamp", timestamp)
                .put("modified", 200).put("set_type", 0).put("linked_to_next_in_order", 0).put("personal_note", note).put("deleted", 0);
    }

    /**
     * Returns the first column of the first row as a string, or null when there is no row (or the
     * value is NULL); the cursor is closed by try-with-resources.
     */
    private String value(String sql) {
        try (Cursor cursor = database.rawQuery(sql, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Lets the Java tests call a suspend function: runBlocking runs the lambda, passing its
     * continuation to the suspend call, and blocks until it returns.
     */
    private <T> T await(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void planAndActivitiesSyncSendsPlansInstancesActivitiesWithServerIdsThenDownloads() throws Exception {
        // A dirty local plan with no planid, so the send step has to create it on the server and
        // write the new id back.
        long planLocalId = insert("plan", "name", "Legs", "is_mine", 1, "dirty", 1, "timestamp", 50, "modified", 60);
        // The plan's own activity (timestamp null) on day 1, linked only by the plan's local id.
        insertActivity(null, null, 1, 0, "plan_definition_local_id", planLocalId, "dayid", 1);
        // The instance refers to the plan only by its local id, so it can be sent only after the
        // plan has a server id.
        long instanceLocalId = insert("plan_instance", "user_id", 5, "local_plan_definition_id", planLocalId,
                "start_date", 1000, "end_date", 2000, "dirty", 1);
        // A logged activity inside that instance, again linked only by the local instance id.
        insertActivity(null, 1500L, 1, 0, "planinst_local_id", instanceLocalId, "personal_note", "logged here");
        // Activity 77 exists on the server and is deleted and dirty locally, so sync must send the
        // deletion.
        server.activities.put(77L, serverActivity(77, 1200, "deleted here"));
        insertActivity(77L, 1200L, 1, 1);
        // Server-only data for the download half: platform plan 300 with one day-2 activity,
        // instance 400 of that plan, and activity 500 in that instance.
        server.planDefinitions.put(300L, new JSONObject().put("planid", 300).put("name", "Platform plan").put("modified", 10)
                .put("activities", new JSONArray().put(new JSONObject().put("actdefid", 9).put("modified", 10).put("set_type", 0)
                        .put("linked_to_next_in_order", 0).put("dayid", 2))));
        server.planInstances.put(400L, new JSONObject().put("plan_inst_id", 400).put("user_id", 5).put("plan_id", 300)
                .put("start_date", 3000).put("end_date", 4000));
        server.activities.put(500L, serverActivity(500, 3100, "from the server").put("planinstid", 400));
        // A dirty training session, whose send and download order are checked at the end.
        insert("training_session", "guid", "session-1", "user_id", 5, "perform_date", "2023-11-20", "dirty", 1,
                "timestamp_created", 1_700_000_000L, "timestamp_updated", 1_700_000_100L);

        // Runs the whole chain and blocks until every step has finished.
        planAndActivitiesSyncTask().createSyncSingle().toBlocking().value();

        // The plan's new server id is read back from its row, and the server map keyed by that id
        // holds what was sent.
        long planId = Long.parseLong(value("SELECT planid FROM plan WHERE _id = " + planLocalId));
        JSONObject sentPlan = server.planDefinitions.get(planId);
        assertEquals("Legs", sentPlan.getString("name"));
        assertEquals(1, sentPlan.getJSONArray("activities").getJSONObject(0).getInt("dayid"));
        long instanceId = Long.parseLong(value("SELECT plan_inst_id FROM plan_instance WHERE _id = " + instanceLocalId));
        // The instance reached the server carrying the plan's server id, which can only happen if
        // plans were sent before instances.
        assertEquals(planId, server.planInstances.get(instanceId).getLong("plan_id"));
        JSONObject sentActivity = server.activities.get(Long.parseLong(value("SELECT actinstid FROM actinst WHERE personal_note = 'logged here'")));
        // Likewise, the logged activity carries the instance's server id and user 5.
        assertEquals(instanceId, sentActivity.getLong("planinstid"));
        assertEquals(5, sentActivity.getInt("user_id"));
        // The deletion reached the server, the local row for 77 is gone, and no dirty activity
        // rows remain after sending.
        assertEquals(1, server.activities.get(77L).getInt("deleted"));
        assertNull(value("SELECT _id FROM actinst WHERE actinstid = 77"));
        assertEquals("0", value("SELECT COUNT(*) FROM actinst WHERE dirty = 1"));

        String platformPlanLocalId = value("SELECT _id FROM plan WHERE planid = 300");
        // The downloaded platform plan stores its activity as a timestamp-null row under the
        // plan's new local id, and instance 400 keeps plan 300 as its remote plan id.
        assertEquals("9", value("SELECT actdefid FROM actinst WHERE timestamp IS NULL AND plan_definition_local_id = " + platformPlanLocalId));
        assertEquals("300", value("SELECT remote_plan_definition_id FROM plan_instance WHERE plan_inst_id = 400"));
        assertEquals("from the server", value("SELECT personal_note FROM actinst WHERE actinstid = 500"));
        // A downloaded activity of a plan instance is in the stored instance, so the diary groups it under its workout.
        assertEquals(value("SELECT _id FROM plan_instance WHERE plan_inst_id = 400"), value("SELECT planinst_local_id FROM actinst WHERE actinstid = 500"));
        // The training sessions come last, sent then downloaded.
        int sessionSent = server.requests.indexOf("PUT /api/training_session/session-1");
        // The session PUT comes after the activity download, and the very next request is the
        // session download.
        assertTrue(sessionSent > server.requests.indexOf("GET /api/activity/instance"));
        assertEquals("GET /api/training_session", server.requests.get(sessionSent + 1));
        // Once sent, the session's dirty flag is cleared.
        assertEquals("0", value("SELECT dirty FROM training_session WHERE guid = 'session-1'"));
    }

    @Test
    public void laterActivityDownloadsKeepUnsentChangesAndRemoveWhatTheServerDeleted() throws Exception {
        // The first full sync downloads three server activities, so there are 3 local rows before
        // anything changes.
        server.activities.put(1L, serverActivity(1, 1000, "first"));
        server.activities.put(2L, serverActivity(2, 1000, "second"));
        server.activities.put(3L, serverActivity(3, 1000, "third"));
        ActivitySyncTask task = activitySyncTask();
        task.createSyncSingle().toBlocking().value();
        assertEquals("3", value("SELECT COUNT(*) FROM actinst"));

        // Activity 1 now has an unsent local edit (dirty 1) while the server has also changed it.
        database.execSQL("UPDATE actinst SET personal_note = 'changed here', dirty = 1 WHERE actinstid = 1");
        // Server changes are stamped 4,000,000,000 and activity 4 is stamped 1, on either side of
        // the 2,000,000,000 passed to download, so 4 counts as older than that point and the
        // others as newer.
        server.activities.get(1L).put("personal_note", "changed there").put("modified", 4_000_000_000L);
        server.activities.get(2L).put("deleted", 1).put("modified", 4_000_000_000L);
        server.activities.get(3L).put("personal_note", "third, changed there").put("modified", 4_000_000_000L);
        server.activities.put(4L, serverActivity(4, 1000, "fourth").put("modified", 1));
        // Calls the download step alone through await, with 2,000,000,000 as its argument.
        await((scope, continuation) -> task.downloadActivities.download(2_000_000_000L, continuation));

        // The dirty local edit on 1 survives the newer server change; 2, deleted on the server, is
        // removed; 3 takes the server's note; and 4, stamped before the download point, is never
        // stored.
        assertEquals("changed here", value("SELECT personal_note FROM actinst WHERE actinstid = 1"));
        assertNull(value("SELECT _id FROM actinst WHERE actinstid = 2"));
        assertEquals("third, changed there", value("SELECT personal_note FROM actinst WHERE actinstid = 3"));
        assertNull(value("SELECT _id FROM actinst WHERE actinstid = 4"));
    }

    @Test
    public void failedSendsStayDirtyAndDeletesTheServerLacksStillRemoveTheRow() throws Exception {
        // Activities 999 and 998 do not exist on the stub server; 999 is a dirty update and 998 a
        // dirty delete.
        long updated = insertActivity(999L, 1000L, 1, 0);
        insertActivity(998L, 1000L, 1, 1);

        activitySyncTask().createSyncSingle().toBlocking().value();

        // The failed update of 999 leaves its row dirty for a later retry.
        assertEquals("1", value("SELECT dirty FROM actinst WHERE _id = " + updated));
        // The delete of 998 still removes the row, even though the server has no such activity.
        assertNull(value("SELECT _id FROM actinst WHERE actinstid = 998"));
    }

    @Test
    public void removedPlanInstanceMarksItsUndoneActivitiesDeletedForTheActivitySync() throws Exception {
        // Instance 400 is marked deleted and dirty locally and exists on the server, so sending
        // deletions has something to remove there.
        long instance = insert("plan_instance", "plan_inst_id", 400, "user_id", 5, "remote_plan_definition_id", 300,
                "start_date", 1000, "end_date", 2000, "deleted", 1, "dirty", 1);
        server.planInstances.put(400L, new JSONObject().put("plan_inst_id", 400).put("plan_id", 300));
        // Two activities of that instance: one not done and one done (the done column is
        // overridden to 1).
        long planned = insertActivity(null, 1500L, 0, 0, "planinst_local_id", instance);
        long done = insertActivity(null, 1200L, 0, 0, "planinst_local_id", instance, "done", 1);

        PlanAndActivitiesSyncTask task = planAndActivitiesSyncTask();
        // Runs only the deleted-instance send step, through await.
        await((scope, continuation) -> task.planInstanceSyncTask.sendDeletedPlanInstances.send(continuation));

        // The server marks 400 deleted, and the local instance row is gone.
        assertEquals(1, server.planInstances.get(400L).getInt("deleted"));
        assertNull(value("SELECT _id FROM plan_instance WHERE _id = " + instance));
        // The undone activity is flagged deleted, so a later activity sync sends its removal,
        // while the done one keeps deleted 0.
        assertEquals("1", value("SELECT deleted FROM actinst WHERE _id = " + planned));
        assertEquals("0", value("SELECT deleted FROM actinst WHERE _id = " + done));
    }

    @Test
    public void activityDefinitionSyncStoresTheServersReadOnlyAndAddableFlagsAndRemovesDeleted() throws Exception {
        // A local definition 3 that the server reports as deleted, so it must be removed.
        insert("activitydef", "actdefid", 3, "name", "Old");
        // The three lists feed the general, mine and club downloads and hold four entries in all,
        // counting the deleted one; readonly, addable and club_id are each set on only one of
        // them.
        server.activityDefinitions.add(new JSONObject().put("actdefid", 1).put("name", "Squat").put("activitytype", 1).put("readonly", 1));
        server.activityDefinitions.add(new JSONObject().put("actdefid", 3).put("deleted", 1));
        server.mineActivityDefinitions.add(new JSONObject().put("actdefid", 2).put("name", "My run").put("activitytype", 1).put("addable", 1));
        server.clubActivityDefinitions.add(new JSONObject().put("actdefid", 4).put("name", "Club class").put("club_id", 8).put("activitytype", 1));
        // This requester uses the general ApiClient, given the component's resource retriever and
        // a new error handler, rather than ActivityCoreApiClient.
        ActivityDefinitionRequester requester = new ActivityDefinitionRequester();
        requester.apiClient = new ApiClient();
        requester.apiClient.resourceRetriever = CommonInjector.getApplicationComponent().getResourceRetriever();
        requester.apiClient.apiErrorHandler = new ApiErrorHandler();
        requester.activityDefinitionApiResponseParser = new ActivityDefinitionApiResponseParser();
        requester.activityDefinitionMapper = new ActivityDefinitionMapper();
        ActivityDefinitionSyncTask task = new ActivityDefinitionSyncTask();
        task.downloadActivityDefinitions = new DownloadActivityDefinitions();
        task.downloadActivityDefinitions.activityDefinitionRequester = requester;
        task.downloadActivityDefinitions.activityDefinitionDataMapper = new ActivityDefinitionDataMapper();
        task.downloadActivityDefinitionsMine = new DownloadActivityDefinitionsMine();
        task.downloadActivityDefinitionsMine.activityDefinitionRequester = requester;
        task.downloadActivityDefinitionsMine.activityDefinitionDataMapper = new ActivityDefinitionDataMapper();
        task.clubActivityDefinitionsSyncTask = new ClubActivityDefinitionsSyncTask();
        task.clubActivityDefinitionsSyncTask.activityDefinitionRequester = requester;
        task.clubActivityDefinitionsSyncTask.activityDefinitionDataMapper = new ActivityDefinitionDataMapper();

        // The task's result is 4, matching the four server entries including the deleted one.
        assertEquals(4, task.createSyncSingle().toBlocking().value().intValue());

        assertEquals("1", value("SELECT readonly FROM activitydef WHERE actdefid = 1"));
        // Definition 2 was sent without readonly and is stored as 0, while its addable 1 and
        // definition 4's club_id 8 are stored as sent.
        assertEquals("0", value("SELECT readonly FROM activitydef WHERE actdefid = 2"));
        assertEquals("1", value("SELECT addable FROM activitydef WHERE actdefid = 2"));
        assertEquals("8", value("SELECT club_id FROM activitydef WHERE actdefid = 4"));
        // The definition the server marked deleted no longer has a row.
        assertNull(value("SELECT _id FROM activitydef WHERE actdefid = 3"));
    }
}
