/*
 * Runs training session sync against a PlatformStubServer and tests the pieces that cardio
 * sessions build on, all on the Robolectric app database. Each test gets a fresh stub server,
 * which the dev.base_url preference points to. task() builds the sync chain, from a Retrofit
 * factory down to TrainingSessionSyncTask, by setting the injected fields by hand. The sync tests
 * store a dirty session with one activity link through the insert operations, run the task
 * blocking, then read the training_session and link tables back with raw SQL. The other tests
 * cover GPS pause windows, heart rate device pairing and support rules, heart rate packet parsing,
 * and the duration and calories a heart rate session writes onto a cardio activity.
 */
package velrato.android.activity_core.trainingsessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stub.server.PlatformStubServer;
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.model.activity.Activity;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activity.ExternalOrigin;
import velrato.android.activity_core.domain.model.activity.set.SetType;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.activity_core.domain.model.activitydefinition.Type;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor;
import velrato.android.common.data.unit.Distance;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.Velocity;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.Weight;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.conversion.Duration;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.features.heartrate.domain.model.HeartRate;
import velrato.android.activity_core.trainingsessions.db.operation.InsertTrainingSessionActivities;
import velrato.android.activity_core.trainingsessions.db.operation.InsertTrainingSessions;
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor;
import velrato.android.activity_core.trainingsessions.model.TrainingSession;
import velrato.android.activity_core.trainingsessions.model.TrainingSessionActivity;
import velrato.android.activity_core.trainingsessions.model.TrainingSessionPauseTimeFrame;
import velrato.android.activity_core.trainingsessions.sync.TrainingSessionSyncTask;
import velrato.android.activity_core.trainingsessions.sync.TrainingSessionsSync;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.injection.CommonInjector;
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor;
import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController;
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoHeartRateController;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse;
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice;
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice;
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice;
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice;
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint;

/**
 * Training sessions sync with the stub server (the ones changed here are sent, then the server's
 * are stored), and the rules the cardio sessions rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SessionsTest {

    /**
     * Created in setUp and stopped in tearDown. Tests read its requests list and trainingSessions
     * map to see what the client sent and what the server holds.
     */
    private PlatformStubServer server;
    /**
     * The application component's database. The insert operations in storeDirtySession write to
     * it, so raw queries on it see what they stored.
     */
    private SQLiteDatabase database;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        // The stub's user and the profile user id are both 5. This matches the user_id of the
        // locally stored session and of the server session the sync test expects to download,
        // while the server session with user_id 6 is expected to stay behind.
        server.currentUserId = 5;
        // Points the app at the stub server. It must happen before task() builds its factory,
        // which takes the platform URL from the application component.
        VelratoAppBase.getPrefs().putString("dev.base_url", server.getBaseUrl());
        VelratoAppBase.getPrefs().putInt("profile.userid", 5);
        database = CommonInjector.getApplicationComponent().getDatabase();
    }

    @After
    public void tearDown() {
        // Every test creates a server in setUp, so every test stops it here.
        server.stop();
    }

    /**
     * Builds a TrainingSessionSyncTask by filling injected fields by hand. The factory gets the
     * platform URL, the credential, account, certificate and app information providers, and the
     * Robolectric context. The API client uses that factory, and the sync gets the client and a
     * fresh UserDetails. Each call builds a new chain, so nothing is shared between syncs.
     */
    private TrainingSessionSyncTask task() {
        MonolithRetrofitFactory factory = new MonolithRetrofitFactory();
        factory.platformUrl = CommonInjector.getApplicationComponent().getPlatformUrl();
        factory.userCredentialsProvider = new UserCredentialsProvider();
        factory.actAsOtherAccountProvider = new ActAsOtherAccountProvider();
        factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
        factory.appInformationProvider = new AppInformationProvider();
        factory.context = RuntimeEnvironment.getApplication();
        // Wired as the application component wires it.
        TrainingSessionsSync sync = new TrainingSessionsSync();
        sync.retrofitApiClient = new RetrofitApiClient();
        sync.retrofitApiClient.monolithRetrofitFactory = factory;
        sync.userDetails = new UserDetails();
        TrainingSessionSyncTask task = new TrainingSessionSyncTask();
        task.trainingSessionsSync = sync;
        return task;
    }

    /**
     * Stores one session for user 5, flagged dirty by the true argument, with a single linked
     * activity, as a locally changed session not yet uploaded would be. The pauses column holds
     * raw JSON with one window from 1000 to 5000. Of the three timestamps, the sync test expects
     * the middle one, 1_700_000_100, to be sent as timestamp_started.
     */
    private void storeDirtySession(String guid, long activityId) {
        List<TrainingSessionActivity> activities = new ArrayList<>(Collections.singletonList(new TrainingSessionActivity(guid, activityId, null)));
        new InsertTrainingSessions(Collections.singletonList(new TrainingSession(guid, 5, new Date(1_700_000_000_000L), null, null,
                Timestamp.fromSeconds(1_700_000_000L), Timestamp.fromSeconds(1_700_000_100L), Timestamp.fromSeconds(1_700_000_200L),
                null, null, true, null, null, null, null, "[{\"start\":1000,\"end\":5000}]"))).execute();
        // The session object is built with no activity list. The id 77 that the upload must send
        // reaches the database only through this link row.
        new InsertTrainingSessionActivities(activities).execute();
    }

    /**
     * Reads one session's dirty flag: 1 means it still counts as changed locally, 0 means it
     * matches the server. The assertTrue makes a missing row fail the test here instead of at
     * getInt.
     */
    private int dirtyCount(String guid) {
        try (Cursor cursor = database.rawQuery("SELECT dirty FROM training_session WHERE guid = ?", new String[]{guid})) {
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(0);
        }
    }

    @Test
    public void syncSendsTheChangedSessionsThenStoresTheServersWithTheirActivities() throws Exception {
        storeDirtySession("local-guid", 77L);
        // A session that exists only on the server, owned by user 5 and linked to activities 12
        // and 13. The sync should download it together with both links.
        server.trainingSessions.put("server-guid", new JSONObject().put("guid", "server-guid").put("user_id", 5)
                .put("perform_date", "2023-11-20").put("timestamp_created", 1_700_400_000L).put("timestamp_updated", 1_700_400_100L)
                .put("activity_instances", new JSONArray(Arrays.asList(12, 13))));
        // Owned by user 6, so it must not end up in the local database.
        server.trainingSessions.put("other-user", new JSONObject().put("guid", "other-user").put("user_id", 6)
                .put("perform_date", "2023-11-20").put("timestamp_created", 1L).put("timestamp_updated", 1L)
                .put("activity_instances", new JSONArray()));

        // Blocks until the sync finishes. The emitted number counts the sessions stored from the
        // download: the uploaded one plus server-guid gives 2.
        Number stored = task().createSyncSingle().toBlocking().value();

        JSONObject sent = server.trainingSessions.get("local-guid");
        // The upload of the dirty session comes before the download, so the list the server
        // returns already includes the uploaded copy of local-guid.
        assertEquals(Arrays.asList("PUT /api/training_session/local-guid", "GET /api/training_session"), server.requests);
        // The activity ids are gathered from the link table into activity_instances; the single
        // link, 77, gives [77].
        assertEquals("[77]", sent.getJSONArray("activity_instances").toString());
        assertEquals(1_700_000_100L, sent.getLong("timestamp_started"));
        // The raw JSON in the pauses column is sent as a real array, so its window's end, 5000,
        // can be read as a number.
        assertEquals(5000, sent.getJSONArray("pauses").getJSONObject(0).getLong("end"));
        // The sent session comes back with the download, no longer dirty; the other user's stays on the server.
        assertEquals(2, stored.intValue());
        assertEquals(0, dirtyCount("local-guid"));
        assertEquals(0, dirtyCount("server-guid"));
        // ORDER BY makes the first row the lower id, 12, whatever order the links were inserted
        // in.
        try (Cursor cursor = database.rawQuery("SELECT activity_instance_id FROM training_session_activity_instance WHERE training_session_guid = ? ORDER BY activity_instance_id",
                new String[]{"server-guid"})) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(12, cursor.getLong(0));
        }
        // The uploaded session still has exactly one link after its downloaded copy is stored, so
        // storing it does not add a second row for 77.
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM training_session_activity_instance WHERE training_session_guid = ?", new String[]{"local-guid"})) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
    }

    @Test
    public void aSessionTheServerDidNotTakeStaysDirtyAndTheSyncFails() {
        storeDirtySession("local-guid", 77L);
        // With the server stopped, the PUT for the dirty session cannot get through.
        server.stop();

        boolean failed = false;
        try {
            // The failure comes out of the blocking call as a RuntimeException.
            task().createSyncSingle().toBlocking().value();
        } catch (RuntimeException e) {
            failed = true;
        }

        assertTrue(failed);
        // The flag is left at 1, so the session still counts as changed after the failed sync.
        assertEquals(1, dirtyCount("local-guid"));
    }

    @Test
    public void aGpsPointIsPausedFromThePauseStartUpToButNotAtItsEnd() {
        GpsCardioSessionInteractor interactor = new GpsCardioSessionInteractor();
        // Point times are absolute milliseconds, while pause bounds are offsets from this start. A
        // point at 6000 lies 5000 after the start of 1000, exactly at the pause start, so the
        // start is included.
        Timestamp start = Timestamp.fromMillis(1000L);
        List<TrainingSessionPauseTimeFrame> pauses = Collections.singletonList(new TrainingSessionPauseTimeFrame(5000L, 8000L));

        // 5999 - 1000 = 4999, just before the pause starts.
        assertFalse(interactor.isPointInPauseTimeFrame(start, new GpsPoint(52.0, 4.0, 0, 5999L), pauses));
        assertTrue(interactor.isPointInPauseTimeFrame(start, new GpsPoint(52.0, 4.0, 0, 6000L), pauses));
        // 8999 - 1000 = 7999, still inside the pause.
        assertTrue(interactor.isPointInPauseTimeFrame(start, new GpsPoint(52.0, 4.0, 0, 8999L), pauses));
        // 9000 - 1000 = 8000 equals the pause end, which is excluded.
        assertFalse(interactor.isPointInPauseTimeFrame(start, new GpsPoint(52.0, 4.0, 0, 9000L), pauses));
        // With a null pause list, no point counts as paused.
        assertFalse(interactor.isPointInPauseTimeFrame(start, new GpsPoint(52.0, 4.0, 0, 6000L), null));
    }

    /**
     * Builds the interactor with a fresh instance of each device type. Only polarDevice and
     * otherOpenBluetoothDevice get the UserDetails, and these are the two whose isSupported the
     * support test shows to depend on the profile.
     */
    private BluetoothDeviceHeartRateInteractor heartRateInteractor(UserDetails userDetails) {
        BluetoothDeviceHeartRateInteractor interactor = new BluetoothDeviceHeartRateInteractor();
        interactor.neoHealthBeat = new NeoHealthBeat();
        interactor.neoHealthPulse = new NeoHealthPulse();
        interactor.neoHealthGo = new NeoHealthGo();
        interactor.polarDevice = new PolarDevice();
        interactor.polarDevice.userDetails = userDetails;
        interactor.garminDevice = new GarminDevice();
        interactor.myzoneDevice = new MyzoneDevice();
        interactor.otherOpenBluetoothDevice = new OtherOpenBluetoothDevice();
        interactor.otherOpenBluetoothDevice.userDetails = userDetails;
        return interactor;
    }

    @Test
    public void aPairedDeviceIsConnectedAndOnlyTheOwnModelsCountAsHeartRateDevices() {
        BluetoothDeviceHeartRateInteractor interactor = heartRateInteractor(new UserDetails());
        // With no pairing stored in the preferences, nothing counts as connected.
        assertFalse(interactor.isAnyDeviceConnected());

        // A pairing is stored as a MAC address and a display name under the device's preference
        // keys. The name is what getDisplayName returns.
        VelratoAppBase.getPrefs().putString("device.polar_heartrate_trackers.mac_address", "AA:BB:CC:DD:EE:01");
        VelratoAppBase.getPrefs().putString("device.polar_heartrate_trackers.name", "My Polar");
        assertTrue(interactor.isAnyDeviceConnected());
        // A device paired through polarDevice counts as connected but not as an active heart rate
        // device.
        assertFalse(interactor.isAnyHeartRateDeviceActive());
        assertEquals("My Polar", interactor.polarDevice.getDisplayName());

        // Pairing one of the neo health models is what makes a heart rate device active.
        VelratoAppBase.getPrefs().putString("device.neo_health_pulse.mac_address", "AA:BB:CC:DD:EE:02");
        assertTrue(interactor.isAnyHeartRateDeviceActive());
    }

    @Test
    public void thirdPartyDevicesAreOfferedByMembershipFeatureFlagPairingAndRestriction() {
        UserDetails userDetails = new UserDetails();
        BluetoothDeviceHeartRateInteractor interactor = heartRateInteractor(userDetails);
        // Outside a club Polar is offered, the other devices only to club members.
        assertTrue(interactor.polarDevice.isSupported());
        assertFalse(interactor.otherOpenBluetoothDevice.isSupported());

        // Club membership is stored as ids between pipes. Being in one club, 7, is enough to
        // switch polarDevice off.
        VelratoAppBase.getPrefs().putString("profile.clubs", "|7|");
        assertFalse(interactor.polarDevice.isSupported());
        // Inside a club, the feature flag turns polarDevice back on.
        VelratoAppBase.getPrefs().putBoolean("feature.enable_polar_heartrate_trackers", true);
        assertTrue(interactor.polarDevice.isSupported());
        // For club members, the other device is offered once a pairing is stored for it.
        VelratoAppBase.getPrefs().putString("device.other_heartrate_trackers.mac_address", "AA:BB:CC:DD:EE:03");
        assertTrue(interactor.otherOpenBluetoothDevice.isSupported());

        // A restricted profile switches both devices off, whatever the club, flag and pairing say.
        VelratoAppBase.getPrefs().putBoolean("profile.restricted", true);
        assertFalse(interactor.polarDevice.isSupported());
        assertFalse(interactor.otherOpenBluetoothDevice.isSupported());
    }

    @Test
    public void heartRateMeasurementsAreReadInTheirFormats() {
        // Standard heart rate service: flags bit 0 picks UINT8 or little-endian UINT16.
        assertEquals(Integer.valueOf(72), OpenBluetoothHeartRateController.parseHeartRate(new byte[]{0x00, 72}));
        // 200 is -56 as a Java byte, so getting 200 back shows the value byte is read unsigned.
        assertEquals(Integer.valueOf(200), OpenBluetoothHeartRateController.parseHeartRate(new byte[]{0x00, (byte) 200}));
        // Flags 0x01 ask for 16 bits, low byte first: 0x2C + 0x01 * 256 = 44 + 256 = 300.
        assertEquals(Integer.valueOf(300), OpenBluetoothHeartRateController.parseHeartRate(new byte[]{0x01, 0x2C, 0x01}));
        // The flags ask for 16 bits but only one value byte follows, so the packet gives null
        // instead of an exception.
        assertNull(OpenBluetoothHeartRateController.parseHeartRate(new byte[]{0x01, 0x2C}));
        // The GO answers the measuring command 25 with the bpm; other packets are no measurement.
        assertEquals(Integer.valueOf(88), NeoHealthGoHeartRateController.parseHeartRate(new byte[]{25, 88, 0, 0}));
        // The first byte 44 is not the measuring answer, so the 88 after it is not taken as a bpm.
        assertNull(NeoHealthGoHeartRateController.parseHeartRate(new byte[]{44, 88, 0, 0}));
    }

    @Test
    public void aHeartRateSessionGivesTheCardioActivityTheDurationFromItsFirstToItsLastSample() throws Exception {
        ActivityDefinitionMapper definitionMapper = new ActivityDefinitionMapper();
        // A cardio definition with id 42, whose 8 is the MET value that the calorie check at the
        // end relies on. The activity below refers to it by that id.
        ContentValues definition = definitionMapper.toDatabaseValues(new ActivityDefinition(42, null, "Run", Type.CARDIO, null, null, 1, 8f, true,
                0, 0, SetType.REPS, false, false, 0L));
        // The interactor reads definitions through ActivityDefinitionRepository, so this one is
        // stored before the update runs.
        database.insert("activitydef", null, definition);
        ActivityMapper mapper = new ActivityMapper();
        mapper.velocityUnit = VelocityUnit.KPH;
        mapper.distanceUnit = DistanceUnit.KM;
        mapper.weightUnit = WeightUnit.KG;
        ActivityDataMapper dataMapper = new ActivityDataMapper();
        dataMapper.activityMapper = mapper;
        // The activity starts with zero duration, speed and distance, so the duration and kcal
        // read afterwards come only from the update.
        Activity activity = new Activity(null, null, 42, 5, 0, 0, new Duration(0, TimeUnit.SECONDS), true, 0,
                new Velocity(0f, VelocityUnit.KPH), new Distance(0f, DistanceUnit.KM), null, null, null, null, null, null,
                Timestamp.fromSeconds(1_700_000_000L), Timestamp.fromSeconds(1_700_000_000L), new ArrayList<>(), SetType.REPS,
                null, null, null, ExternalOrigin.GOOGLE_FIT, false, null, null, null, false, false, null, null);
        // Insert gives the activity its id, which the query at the end uses to find the row.
        dataMapper.insert(Collections.singletonList(activity)).toBlocking().value();
        // Wired as the application component wires it.
        HeartRateCardioSessionInteractor interactor = new HeartRateCardioSessionInteractor();
        interactor.activityDataMapper = dataMapper;
        interactor.activityDefinitionRepository = new ActivityDefinitionRepository();
        interactor.activityDefinitionRepository.activityDefinitionMapper = definitionMapper;
        UserDetails userDetails = new UserDetails();
        // 80 kg is the weight used in the calorie result checked below.
        userDetails.setWeight(new Weight(80f, WeightUnit.KG));
        interactor.activityCalorieCalculator = new ActivityCalorieCalculator();
        interactor.activityCalorieCalculator.userDetails = userDetails;
        interactor.activityCalorieCalculator.weightConverter = new WeightConverter();
        interactor.activityCalorieCalculator.activityDurationCalculator = new ActivityDurationCalculator();
        // The samples span 1_700_000_000_000 to 1_700_001_800_000 ms, which is 1_800_000 ms or
        // 1800 s. The 130 bpm sample in the middle does not change the span.
        List<HeartRate> heartRates = Arrays.asList(new HeartRate(90, Timestamp.fromMillis(1_700_000_000_000L)),
                new HeartRate(130, Timestamp.fromMillis(1_700_000_900_000L)), new HeartRate(120, Timestamp.fromMillis(1_700_001_800_000L)));

        // updateCardioActivityBasedOnHeartRateDuration is a suspend function, so Java calls it
        // inside runBlocking and hands it the coroutine's continuation.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> interactor.updateCardioActivityBasedOnHeartRateDuration(heartRates, activity, continuation));

        try (Cursor cursor = database.rawQuery("SELECT duration, kcal, dirty FROM actinst WHERE _id = ?", new String[]{String.valueOf(activity.getId())})) {
            assertTrue(cursor.moveToFirst());
            // The duration is the span from the first sample to the last, in seconds.
            assertEquals(1800, cursor.getInt(0));
            // 8 MET * 80 kg * 0.5 h
            assertEquals(320, cursor.getInt(1));
            // The update leaves the row marked dirty.
            assertEquals(1, cursor.getInt(2));
        }
    }
}
