/*
 * Robolectric tests that assemble each coach sync task by hand and run it against a local
 * PlatformStubServer and the app's SQLite database. Every test seeds the stub's lists and maps and
 * the local tables, runs a task or its steps through a blocking rx Single or a coroutine, then
 * checks the count reported, the stub's state and the stored rows. The stub server, the retrofit
 * factory and the coach api client are shared fields rebuilt before each test. All collaborators
 * meet only through the database and the prefs, so the order of seeding, selecting a client and
 * running decides what each step sees.
 */
package velrato.android.virtuagym.domain.sync.task.coach;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import rx.Single;
import stub.server.PlatformStubServer;
import velrato.android.activity_core.domain.api.ActivityCoreApiClient;
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper;
import velrato.android.coaching.domain.api.CoachApiClient;
import velrato.android.coaching.domain.api.client.requester.CoachClientBodyMetricRequester;
import velrato.android.coaching.domain.api.client.requester.CoachClientFoodPlanRequester;
import velrato.android.coaching.domain.api.client.requester.CoachClientPlanInstanceRequester;
import velrato.android.coaching.domain.api.client.requester.CoachClientRequester;
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester;
import velrato.android.coaching.domain.api.clubmember.permission.requester.MemberPermissionsRequester;
import velrato.android.coaching.domain.api.medicalinfo.requester.MedicalInfoApiRequester;
import velrato.android.coaching.domain.api.note.requester.MemberNoteApiRequester;
import velrato.android.coaching.domain.db.client.CoachClientDataMapper;
import velrato.android.coaching.domain.db.client.CoachClientRepository;
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository;
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper;
import velrato.android.coaching.domain.db.note.MemberNoteRepository;
import velrato.android.coaching.domain.db.permission.MemberPermissionPrefsDataMapper;
import velrato.android.coaching.domain.model.client.CoachClient;
import velrato.android.coaching.domain.model.client.CoachClientMapper;
import velrato.android.coaching.domain.model.clubmember.permission.MemberPermissionsMapper;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType;
import velrato.android.coaching.domain.model.note.MemberNote;
import velrato.android.coaching.domain.model.note.MemberNoteMapper;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester;
import velrato.android.common.domain.model.foodplan.FoodPlanMapper;
import velrato.android.common.domain.model.gender.Gender;
import velrato.android.common.domain.sync.task.fooddefinition.FoodDefinitionSyncTask_Factory;
import velrato.android.common.injection.CommonInjector;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.virtuagym.domain.api.FitnessApiClient;
import velrato.android.virtuagym.domain.api.clubevent.requester.CoachClientClubEventRequester;
import velrato.android.virtuagym.domain.db.clubevent.ClubEventDataMapper;
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper;
import velrato.android.virtuagym.domain.sync.task.coach.activity.CoachClientActivitySyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.activity.CoachClientDownloadActivities;
import velrato.android.virtuagym.domain.sync.task.coach.activity.CoachClientDownloadForceInsertActivities;
import velrato.android.virtuagym.domain.sync.task.coach.bodymetric.CoachClientBodyMetricSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.bodymetric.CoachClientDownloadBodyMetrics;
import velrato.android.virtuagym.domain.sync.task.coach.event.CoachClientClubEventSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.event.CoachClientDownloadClubEvents;
import velrato.android.virtuagym.domain.sync.task.coach.foodplan.CoachClientDownloadFoodPlans;
import velrato.android.virtuagym.domain.sync.task.coach.foodplan.CoachClientFoodPlanSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.medical.CoachClientMedicalInfoSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.medical.DownloadMedicalInfo;
import velrato.android.virtuagym.domain.sync.task.coach.medical.SendDeletedMedicalInfo;
import velrato.android.virtuagym.domain.sync.task.coach.medical.SendUnsyncedMedicalInfo;
import velrato.android.virtuagym.domain.sync.task.coach.medical.SendUpdatedMedicalInfo;
import velrato.android.virtuagym.domain.sync.task.coach.note.CoachClientMemberNoteSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.note.DownloadMemberNotes;
import velrato.android.virtuagym.domain.sync.task.coach.note.SendUnsyncedMemberNotes;
import velrato.android.virtuagym.domain.sync.task.coach.permissions.MemberPermissionsSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.planinstance.CoachClientDownloadPlanInstances;
import velrato.android.virtuagym.domain.sync.task.coach.planinstance.CoachClientPlanInstanceSyncTask;
import velrato.android.virtuagym.presentation.screen.coach.client.add.model.AddCoachClientRemoteInteractor;

/**
 * The coach's syncs with the stub server, wired as DaggerFitnessApplicationComponent wires them: the clients, and the
 * selected client's medical info, notes, body metrics, food plans and plan instances; the coach's member permissions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CoachClientSyncTest {

    /**
     * Fresh stub per test; the tasks reach it through the dev.base_url pref written in setUp.
     */
    private PlatformStubServer server;
    /**
     * Shared by every requester that talks to the coach api, so they all use the same factory and
     * therefore the same stub.
     */
    private CoachApiClient coachApiClient;
    /**
     * Kept as a field because the body metric, activity and club event clients below are given it
     * directly.
     */
    private MonolithRetrofitFactory retrofitFactory;

    /**
     * The stub is started first so its base URL can go into the pref before any client is
     * assembled. User 7 is the coach: it matches coach_id 7 on the stub's clients and the owner of
     * the coach's own activity later. Club 1 in profile.coach_clubs is the club every test client
     * is put in.
     */
    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        VelratoAppBase.getPrefs().putString("dev.base_url", server.getBaseUrl());
        VelratoAppBase.getPrefs().putInt("profile.userid", 7);
        VelratoAppBase.getPrefs().putString("profile.coach_clubs", "|1|");
        retrofitFactory = new MonolithRetrofitFactory();
        // Each dependency of the factory is set by hand in place of injection; leaving one unset
        // would leave that field null when requests are built.
        retrofitFactory.platformUrl = CommonInjector.getApplicationComponent().getPlatformUrl();
        retrofitFactory.userCredentialsProvider = new UserCredentialsProvider();
        retrofitFactory.actAsOtherAccountProvider = new ActAsOtherAccountProvider();
        retrofitFactory.certificateTransparencyProvider = new CertificateTransparencyProvider();
        retrofitFactory.appInformationProvider = new AppInformationProvider();
        retrofitFactory.context = RuntimeEnvironment.getApplication();
        coachApiClient = new CoachApiClient();
        coachApiClient.monolithRetrofitFactory = retrofitFactory;
    }

    /**
     * Stopping the stub after each test frees it, so the next test's setUp can start a new one.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The one database shared by all data mappers, repositories and raw queries in these tests,
     * which is how one step sees another's writes.
     */
    private static SQLiteDatabase database() {
        return CommonInjector.getApplicationComponent().getDatabase();
    }

    /**
     * A new repository for each caller; none of them keep state beyond the mapper, so sharing one
     * would change nothing but the wiring.
     */
    private static CoachClientRepository repository() {
        CoachClientRepository repository = new CoachClientRepository();
        repository.mapper = new CoachClientMapper();
        return repository;
    }

    private static CoachClientDataMapper dataMapper() {
        CoachClientDataMapper mapper = new CoachClientDataMapper();
        mapper.coachClientMapper = new CoachClientMapper();
        return mapper;
    }

    /**
     * Sends through the shared coachApiClient, so its requests go to the stub.
     */
    private CoachClientRequester coachClientRequester() {
        CoachClientRequester requester = new CoachClientRequester();
        requester.mapper = new CoachClientMapper();
        requester.coachApiClient = coachApiClient;
        return requester;
    }

    /**
     * Its api client comes from FoodDefinitionSyncTask_Factory.apiClient(), as do the food plan
     * and plan instance requesters below, not from the retrofitFactory field.
     */
    private static ClubMemberRequester clubMemberRequester() {
        ClubMemberRequester requester = new ClubMemberRequester();
        requester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        return requester;
    }

    /**
     * Download step of the client sync, built on its own so a test can run it alone as well as
     * inside the full task.
     */
    private DownloadCoachClients downloadCoachClients() {
        DownloadCoachClients download = new DownloadCoachClients();
        download.coachClientRequester = coachClientRequester();
        download.coachClientDataMapper = dataMapper();
        download.coachClientRepository = repository();
        download.userDetails = new UserDetails();
        return download;
    }

    /**
     * The full client sync holds three steps: sending locally added clients, sending changed ones,
     * then downloading. The first test expects them to run in that order.
     */
    private CoachClientSyncTask coachClientSyncTask() {
        CoachClientSyncTask task = new CoachClientSyncTask();
        task.userDetails = new UserDetails();
        // Adding a client goes through AddCoachClientRemoteInteractor, which uses the club member
        // requester and the member coaches requester. That is why the stub's memberCoaches map
        // gets an entry when a local client is sent.
        SendUnsyncedCoachClients unsynced = new SendUnsyncedCoachClients();
        unsynced.coachClientRepository = repository();
        unsynced.coachClientRequester = coachClientRequester();
        unsynced.userDetails = new UserDetails();
        AddCoachClientRemoteInteractor interactor = new AddCoachClientRemoteInteractor();
        interactor.clubMemberRequester = clubMemberRequester();
        ClubMemberCoachesRequester coachesRequester = new ClubMemberCoachesRequester();
        coachesRequester.coachApiClient = coachApiClient;
        interactor.clubMemberCoachesRequester = coachesRequester;
        interactor.coachClientMapper = new CoachClientMapper();
        interactor.coachClientDataMapper = dataMapper();
        unsynced.addCoachClientRemoteInteractor = interactor;
        task.sendUnsyncedCoachClients = unsynced;
        // The update step sends through the club member requester rather than the coach client
        // requester.
        SendUpdatedCoachClients updated = new SendUpdatedCoachClients();
        updated.coachClientRepository = repository();
        updated.clubMemberRequester = clubMemberRequester();
        updated.coachClientMapper = new CoachClientMapper();
        updated.coachClientDataMapper = dataMapper();
        updated.userDetails = new UserDetails();
        task.sendUpdatedCoachClients = updated;
        task.downloadCoachClients = downloadCoachClients();
        return task;
    }

    /**
     * Builds a client with fixed values for all but the member id, user id, names and the local
     * and dirty flags. A local client with null ids is one the server has not seen yet. A dirty
     * one has an unsent change.
     */
    private static CoachClient client(Long memberId, Long userId, String firstname, String lastname, boolean local, boolean dirty) {
        CoachClient client = new CoachClient(memberId, null, userId, 7, 70f, 0f, null, firstname, null, null, null, lastname,
                null, "en", null, null, null, null, "NL", Gender.FEMALE, null, null, null, null,
                local, null, null, null, dirty, true, null, null);
        // Club 1 is the club listed in profile.coach_clubs in setUp.
        client.setClubId(1);
        return client;
    }

    /** "firstname lastname member:local:dirty" of each stored client, by first name. */
    private static List<String> storedClients() {
        List<String> rows = new ArrayList<>();
        // Sorting by first name makes the list order independent of insert order, so expected
        // lists can be written alphabetically.
        try (Cursor cursor = database().rawQuery("SELECT firstname, lastname, member_id, local, dirty FROM coach_client ORDER BY firstname", null)) {
            while (cursor.moveToNext()) {
                // A null member id is shown as "-" and the flags as 0 or 1. A sent local client
                // would read, for example, "Bob Brown 123:0:0" once the server gives it member
                // 123.
                rows.add(cursor.getString(0) + " " + cursor.getString(1) + " " + (cursor.isNull(2) ? "-" : cursor.getLong(2))
                        + ":" + cursor.getInt(3) + ":" + cursor.getInt(4));
            }
        }
        return rows;
    }

    /**
     * Returns the first column of each row as text. The queries concatenate several columns with
     * ':' so a whole row can be compared as one string.
     */
    private static List<String> column(String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = database().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    /**
     * The stub already has Ann with last name Smith. Locally Ann is known to the server but has an
     * unsent change to Smith-Jones, and Bob is local only. The task is expected to report 2.
     */
    @Test
    public void clientSyncSendsTheNewThenTheChangedClientsThenDownloadsThem() throws Exception {
        server.coachClients.add(new JSONObject().put("coach_id", 7).put("member_id", 100).put("user_id", 200).put("club_id", 1)
                .put("firstname", "Ann").put("lastname", "Smith"));
        // blocking value() waits for the insert to finish, so the rows exist before the task runs.
        dataMapper().insert(client(100L, 200L, "Ann", "Smith-Jones", false, true)).toBlocking().value();
        dataMapper().insert(client(null, null, "Bob", "Brown", true, true)).toBlocking().value();

        assertEquals(2, coachClientSyncTask().createSyncSingle().toBlocking().value().intValue());

        // Ann's update reached the server in place at index 0, and Bob was appended after her at
        // index 1.
        assertEquals("Smith-Jones", server.coachClients.get(0).getString("lastname"));
        JSONObject added = server.coachClients.get(1);
        assertEquals("Bob", added.getString("firstname"));
        // The member id is read back from the stub because the server, not the test, assigns it.
        long memberId = added.getLong("member_id");
        // The stub's memberCoaches map is keyed "club/member". It must list coach 7, the
        // profile.userid, for the new member.
        assertEquals(List.of(7L), server.memberCoaches.get("1/" + memberId));
        // After the download both rows are neither local nor dirty, and Bob now carries the
        // server's member id.
        assertEquals(List.of("Ann Smith-Jones 100:0:0", "Bob Brown " + memberId + ":0:0"), storedClients());
    }

    /**
     * Runs only the download step while Ann still has an unsent change. The stub has Ann (Smith)
     * and a new client Cas.
     */
    @Test
    public void clientDownloadKeepsAnUnsentChangeAndOnlyACoachSyncsClients() throws Exception {
        // Same Ann record as the first test. The stub's Smith would overwrite the local change if
        // the download ignored the dirty flag.
        server.coachClients.add(new JSONObject().put("coach_id", 7).put("member_id", 100).put("user_id", 200).put("club_id", 1)
                .put("firstname", "Ann").put("lastname", "Smith"));
        server.coachClients.add(new JSONObject().put("coach_id", 7).put("member_id", 101).put("user_id", 201).put("club_id", 1)
                .put("firstname", "Cas").put("lastname", "Clark"));
        dataMapper().insert(client(100L, 200L, "Ann", "Smith-Jones", false, true)).toBlocking().value();

        // download is a Kotlin suspend function, so it is called from Java with runBlocking's
        // continuation c as its last argument. The expected result is 1 while only Cas is new.
        assertEquals(Integer.valueOf(1), BuildersKt.<Integer>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> downloadCoachClients().download(c)));
        // Ann keeps Smith-Jones with dirty still 1, and Cas is stored from the server as not local
        // and not dirty.
        assertEquals(List.of("Ann Smith-Jones 100:0:1", "Cas Clark 101:0:0"), storedClients());

        // Once profile.coach_clubs no longer lists club 1, the full sync is expected to report 0
        // and send nothing.
        VelratoAppBase.getPrefs().putString("profile.coach_clubs", "");
        // Cleared so only requests made by the next sync are checked.
        server.requests.clear();
        assertEquals(0, coachClientSyncTask().createSyncSingle().toBlocking().value().intValue());
        assertTrue(server.requests.isEmpty());
    }

    /** Stores a client (user 501 in club 1) and selects it. */
    private static void selectClient() {
        // Only user_id and club_id are set; the other columns get their table defaults.
        ContentValues values = new ContentValues();
        values.put("user_id", 501);
        values.put("club_id", 1);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure. That id becomes the
        // selected client's local member id, which the client-scoped tasks read to learn whom to
        // sync.
        VelratoAppBase.getPrefs().putLong("selected_coach_client.local_member_id", database().insert("coach_client", null, values));
    }

    /**
     * Builds the medical info sync from its four steps: delete, add, update and download. Every
     * step gets the same requester, repository and data mapper instances.
     */
    private CoachClientMedicalInfoSyncTask medicalInfoSyncTask() {
        // Requests go through the shared coachApiClient, so they reach the stub's medicalInfo
        // list.
        MedicalInfoApiRequester requester = new MedicalInfoApiRequester();
        requester.medicalInfoMapper = new MedicalInfoMapper();
        requester.coachApiClient = coachApiClient;
        MedicalInfoRepository medicalInfoRepository = new MedicalInfoRepository();
        medicalInfoRepository.medicalInfoMapper = new MedicalInfoMapper();
        medicalInfoRepository.coachClientRepository = repository();
        MedicalInfoDataMapper medicalInfoDataMapper = new MedicalInfoDataMapper();
        medicalInfoDataMapper.medicalInfoMapper = new MedicalInfoMapper();
        medicalInfoDataMapper.coachClientRepository = repository();
        // Step fields are set on the task directly, and the test later reads them back to run each
        // step alone.
        CoachClientMedicalInfoSyncTask task = new CoachClientMedicalInfoSyncTask();
        task.sendDeletedMedicalInfo = new SendDeletedMedicalInfo();
        task.sendDeletedMedicalInfo.medicalInfoRepository = medicalInfoRepository;
        task.sendDeletedMedicalInfo.medicalInfoApiRequester = requester;
        task.sendDeletedMedicalInfo.medicalInfoDataMapper = medicalInfoDataMapper;
        task.sendUnsyncedMedicalInfo = new SendUnsyncedMedicalInfo();
        task.sendUnsyncedMedicalInfo.medicalInfoRepository = medicalInfoRepository;
        task.sendUnsyncedMedicalInfo.coachClientRepository = repository();
        task.sendUnsyncedMedicalInfo.medicalInfoApiRequester = requester;
        task.sendUnsyncedMedicalInfo.medicalInfoDataMapper = medicalInfoDataMapper;
        task.sendUpdatedMedicalInfo = new SendUpdatedMedicalInfo();
        task.sendUpdatedMedicalInfo.medicalInfoRepository = medicalInfoRepository;
        task.sendUpdatedMedicalInfo.medicalInfoApiRequester = requester;
        task.sendUpdatedMedicalInfo.medicalInfoDataMapper = medicalInfoDataMapper;
        task.downloadMedicalInfo = new DownloadMedicalInfo();
        task.downloadMedicalInfo.coachClientRepository = repository();
        task.downloadMedicalInfo.medicalInfoApiRequester = requester;
        task.downloadMedicalInfo.medicalInfoDataMapper = medicalInfoDataMapper;
        task.downloadMedicalInfo.medicalInfoRepository = medicalInfoRepository;
        return task;
    }

    /**
     * Server has knee (900), back (901) and diabetes (902) for user 501 in club 1. Locally 900 is
     * changed to "left knee", 901 has both flags set, and asthma and migraine have no remote id
     * yet.
     */
    @Test
    public void medicalInfoSyncSendsDeletionsNewAndChangedEntriesBeforeTheDownload() throws Exception {
        // The selected client is user 501 in club 1, matching the user and club of every entry
        // below.
        selectClient();
        server.medicalInfo.add(new JSONObject().put("medical_info_id", 900).put("user_id", 501).put("club_id", 1)
                .put("type", "INJURY").put("value", "knee"));
        server.medicalInfo.add(new JSONObject().put("medical_info_id", 901).put("user_id", 501).put("club_id", 1)
                .put("type", "INJURY").put("value", "back"));
        server.medicalInfo.add(new JSONObject().put("medical_info_id", 902).put("user_id", 501).put("club_id", 1)
                .put("type", "DISEASE").put("value", "diabetes"));
        // The data mapper is taken from a throwaway task only to seed rows. The task built next
        // shares nothing with it but the database.
        MedicalInfoDataMapper dataMapper = medicalInfoSyncTask().sendDeletedMedicalInfo.medicalInfoDataMapper;
        dataMapper.insert(List.of(
                new MedicalInfo(0, 900L, 501, 1, MedicalInfoType.INJURY, "left knee", true, false),
                new MedicalInfo(0, 901L, 501, 1, MedicalInfoType.INJURY, "back", true, true),
                new MedicalInfo(0, null, 501, 1, MedicalInfoType.DISEASE, "asthma", true, false),
                new MedicalInfo(0, null, 501, 1, MedicalInfoType.DISEASE, "migraine", true, false))).toBlocking().value();

        // A new task whose steps will find the seeded rows through the database.
        CoachClientMedicalInfoSyncTask task = medicalInfoSyncTask();
        List<Integer> counts = new ArrayList<>();
        // Each step is an rx Single.OnSubscribe and is run alone, in the same order as the task's
        // own sync. Blocking on each one means a step sees the previous step's writes, and its own
        // count can be checked.
        for (Single.OnSubscribe<Number> step : List.<Single.OnSubscribe<Number>>of(task.sendDeletedMedicalInfo,
                task.sendUnsyncedMedicalInfo, task.sendUpdatedMedicalInfo, task.downloadMedicalInfo)) {
            counts.add(Single.create(step).toBlocking().value().intValue());
        }

        // Expected counts: 1 deletion (901 back), 2 new entries (asthma, migraine), 1 update (900
        // left knee), then 4 entries downloaded.
        assertEquals(List.of(1, 2, 1, 4), counts);
        List<String> serverValues = new ArrayList<>();
        for (JSONObject entry : server.medicalInfo) {
            serverValues.add(entry.getString("value"));
        }
        // "back" is gone from the stub, the two new entries follow diabetes, and "left knee" comes
        // last after its update.
        assertEquals(List.of("diabetes", "asthma", "migraine", "left knee"), serverValues);
        // Locally "back" is gone, and all four remaining rows are stored clean after the download.
        assertEquals(List.of("asthma:0", "diabetes:0", "left knee:0", "migraine:0"),
                column("SELECT value || ':' || dirty FROM medical_info ORDER BY value"));
    }

    /**
     * Server has note 800. Locally a new dirty note has no remote id, and note 799 is clean but
     * absent from the stub.
     */
    @Test
    public void noteSyncSendsTheNewNoteAndReplacesTheStoredOnes() throws Exception {
        selectClient();
        server.memberNotes.add(new JSONObject().put("note_id", 800).put("user_id", 501).put("club_id", 1)
                .put("text", "First session").put("created", 1_700_000_000L));
        // This single data mapper is shared by the seeding and by both steps of the task.
        MemberNoteDataMapper dataMapper = new MemberNoteDataMapper();
        dataMapper.memberNoteMapper = new MemberNoteMapper();
        // Timestamp.fromSeconds takes seconds, matching the stub's created field given in seconds.
        dataMapper.insert(List.of(new MemberNote(0, null, 501, 1, "Wants to run", Timestamp.fromSeconds(1_700_000_100L), true),
                new MemberNote(0, 799L, 501, 1, "Deleted on the server", Timestamp.fromSeconds(1_600_000_000L), false)))
                .toBlocking().value();
        MemberNoteApiRequester requester = new MemberNoteApiRequester();
        requester.memberNoteMapper = new MemberNoteMapper();
        requester.coachApiClient = coachApiClient;
        // Two steps: sending unsynced notes, then downloading. Both are given repository() for the
        // selected client.
        CoachClientMemberNoteSyncTask task = new CoachClientMemberNoteSyncTask();
        task.sendUnsyncedMemberNotes = new SendUnsyncedMemberNotes();
        MemberNoteRepository noteRepository = new MemberNoteRepository();
        noteRepository.memberNoteMapper = new MemberNoteMapper();
        noteRepository.coachClientRepository = repository();
        task.sendUnsyncedMemberNotes.memberNoteRepository = noteRepository;
        task.sendUnsyncedMemberNotes.coachClientRepository = repository();
        task.sendUnsyncedMemberNotes.memberNoteApiRequester = requester;
        task.sendUnsyncedMemberNotes.memberNoteDataMapper = dataMapper;
        task.downloadMemberNotes = new DownloadMemberNotes();
        task.downloadMemberNotes.memberNoteApiRequester = requester;
        task.downloadMemberNotes.coachClientRepository = repository();
        task.downloadMemberNotes.memberNoteDataMapper = dataMapper;

        // runSync is called directly with the subscriber that Single.create supplies, and the task
        // is expected to report 2.
        assertEquals(2, Single.<Number>create(subscriber -> CoachClientMemberNoteSyncTask.runSync(task, subscriber))
                .toBlocking().value().intValue());

        // The new note is appended after note 800 on the stub.
        assertEquals(2, server.memberNotes.size());
        assertEquals("Wants to run", server.memberNotes.get(1).getString("text"));
        // Note 799 is no longer stored and "Wants to run" is now clean. After the download the
        // local table holds exactly the server's notes.
        assertEquals(List.of("First session:0", "Wants to run:0"), column("SELECT text || ':' || dirty FROM member_note ORDER BY text"));
    }

    /**
     * The stub grants two permissions. The task stores them in prefs, not in the database, and
     * reports how many it stored.
     */
    @Test
    public void permissionSyncKeepsTheCoachsPermissions() {
        server.memberPermissions.add("CREATE_MEMBER");
        server.memberPermissions.add("ADD_OR_SUBTRACT_CREDITS");
        MemberPermissionsSyncTask task = new MemberPermissionsSyncTask();
        task.memberPermissionsRequester = new MemberPermissionsRequester();
        task.memberPermissionsRequester.memberPermissionsMapper = new MemberPermissionsMapper();
        task.memberPermissionsRequester.coachApiClient = coachApiClient;
        task.memberPermissionPrefsDataMapper = new MemberPermissionPrefsDataMapper();

        // Same direct runSync pattern as the note test, expecting one count per permission.
        assertEquals(2, Single.<Number>create(subscriber -> MemberPermissionsSyncTask.runSync(task, subscriber))
                .toBlocking().value().intValue());

        // Stored under PREFS_KEY as one comma-joined string, in the order the stub lists them.
        assertEquals("CREATE_MEMBER,ADD_OR_SUBTRACT_CREDITS",
                VelratoAppBase.getPrefs().getString(MemberPermissionPrefsDataMapper.PREFS_KEY));
    }

    /**
     * The three client-scoped downloads are built once and run twice: first with no selected
     * client, then after one is selected.
     */
    @Test
    public void selectedClientsBodyMetricsFoodPlansAndPlanInstancesAreDownloaded() throws Exception {
        // Each task also gets its own repository(), which it uses to find the selected client.
        CoachClientBodyMetricSyncTask bodyMetricTask = new CoachClientBodyMetricSyncTask();
        bodyMetricTask.coachClientRepository = repository();
        bodyMetricTask.downloadBodyMetrics = new CoachClientDownloadBodyMetrics();
        bodyMetricTask.downloadBodyMetrics.bodyMetricDataMapper = new BodyMetricDataMapper();
        bodyMetricTask.downloadBodyMetrics.coachClientBodyMetricRequester = new CoachClientBodyMetricRequester();
        bodyMetricTask.downloadBodyMetrics.coachClientBodyMetricRequester.bodyMetricMapper = new BodyMetricMapper();
        bodyMetricTask.downloadBodyMetrics.coachClientBodyMetricRequester.monolithRetrofitFactory = retrofitFactory;
        // The food plan requester uses FoodDefinitionSyncTask_Factory.apiClient() rather than the
        // shared retrofitFactory.
        CoachClientFoodPlanSyncTask foodPlanTask = new CoachClientFoodPlanSyncTask();
        foodPlanTask.coachClientRepository = repository();
        foodPlanTask.downloadFoodPlans = new CoachClientDownloadFoodPlans();
        foodPlanTask.downloadFoodPlans.coachClientFoodPlanRequester = new CoachClientFoodPlanRequester();
        foodPlanTask.downloadFoodPlans.coachClientFoodPlanRequester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        foodPlanTask.downloadFoodPlans.coachClientFoodPlanRequester.foodPlanMapper = new FoodPlanMapper();
        CoachClientPlanInstanceSyncTask planInstanceTask = new CoachClientPlanInstanceSyncTask();
        planInstanceTask.coachClientRepository = repository();
        planInstanceTask.downloadPlanInstances = new CoachClientDownloadPlanInstances();
        planInstanceTask.downloadPlanInstances.coachClientPlanInstanceRequester = new CoachClientPlanInstanceRequester();
        planInstanceTask.downloadPlanInstances.coachClientPlanInstanceRequester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        planInstanceTask.downloadPlanInstances.coachClientPlanInstanceRequester.planInstanceMapper = new PlanInstanceMapper();

        // Without a selected client nothing is asked.
        assertEquals(0, Single.<Number>create(s -> CoachClientBodyMetricSyncTask.runSync(bodyMetricTask, s)).toBlocking().value().intValue());
        // Food plans and plan instances are expected to report 0 too while no client is selected.
        assertEquals(0, Single.<Number>create(s -> CoachClientFoodPlanSyncTask.runSync(foodPlanTask, s)).toBlocking().value().intValue());
        assertEquals(0, Single.<Number>create(s -> CoachClientPlanInstanceSyncTask.runSync(planInstanceTask, s)).toBlocking().value().intValue());
        // The stub saw no request at all, so with no selected client each task stops before
        // calling the server.
        assertTrue(server.requests.isEmpty());

        // The client is selected only now, after the no-client checks.
        selectClient();
        // Entries are keyed by the path part the stub serves them under. Metric 301 belongs to
        // user 502, not the selected 501.
        server.clientData.put("bodymetric", List.of(
                new JSONObject().put("id", 300).put("user_id", 501).put("type", "weight").put("value", 64.5).put("timestamp", 1_700_000_000L),
                new JSONObject().put("id", 301).put("user_id", 502).put("type", "weight").put("value", 90).put("timestamp", 1_700_000_000L)));
        server.clientData.put("food/plan", List.of(
                new JSONObject().put("plan_id", 400).put("user_id", 501).put("start_date", 1_700_000_000L).put("kcal", 1900)
                        .put("timestamp_edit", 1_700_000_000L)));
        // Plan instance 501 is marked deleted and 500 is live. The id 501 only happens to equal
        // the user id.
        server.clientData.put("planinstance", List.of(
                new JSONObject().put("plan_inst_id", 500).put("user_id", 501).put("plan_id", 60).put("start_date", 1_700_000_000L)
                        .put("end_date", 1_700_600_000L),
                new JSONObject().put("plan_inst_id", 501).put("user_id", 501).put("plan_id", 61).put("deleted", 1)));

        // Each task is expected to report 1: the one metric of user 501, the one food plan, and
        // the one plan instance that is not deleted.
        assertEquals(1, Single.<Number>create(s -> CoachClientBodyMetricSyncTask.runSync(bodyMetricTask, s)).toBlocking().value().intValue());
        assertEquals(1, Single.<Number>create(s -> CoachClientFoodPlanSyncTask.runSync(foodPlanTask, s)).toBlocking().value().intValue());
        assertEquals(1, Single.<Number>create(s -> CoachClientPlanInstanceSyncTask.runSync(planInstanceTask, s)).toBlocking().value().intValue());

        // Only user 501's metric was stored, with its value kept as 64.5.
        assertEquals(List.of("501:64.5"), column("SELECT user_id || ':' || value FROM bodymetrics"));
        assertEquals(List.of("400"), column("SELECT plan_id FROM food_plan"));
        // The stub's plan_id 60 is stored as remote_plan_definition_id, and the deleted instance
        // 501 is not stored.
        assertEquals(List.of("500:501:60"), column("SELECT plan_inst_id || ':' || user_id || ':' || remote_plan_definition_id FROM plan_instance"));
    }

    /**
     * Builds the client activity sync with two download paths: a plain download with an activity
     * repository, and a force-insert download. One ActivityMapper with fixed units is shared by
     * the data mapper, repository and requester.
     */
    private CoachClientActivitySyncTask activitySyncTask() {
        ActivityMapper activityMapper = new ActivityMapper();
        // Explicit units keep the mapper's conversions fixed instead of reading user settings.
        activityMapper.velocityUnit = VelocityUnit.KPH;
        activityMapper.distanceUnit = DistanceUnit.KM;
        activityMapper.weightUnit = WeightUnit.KG;
        ActivityDataMapper activityDataMapper = new ActivityDataMapper();
        activityDataMapper.activityMapper = activityMapper;
        ActivityCoreApiClient activityCoreApiClient = new ActivityCoreApiClient();
        activityCoreApiClient.monolithRetrofitFactory = retrofitFactory;
        // Fully qualified name, since the import list has no entry for
        // CoachClientActivityRequester.
        velrato.android.coaching.domain.api.client.requester.CoachClientActivityRequester requester =
                new velrato.android.coaching.domain.api.client.requester.CoachClientActivityRequester();
        requester.activityMapper = activityMapper;
        requester.activityCoreApiClient = activityCoreApiClient;
        // The same task instance is run twice in the activity test, and that test expects the
        // first run to insert and the second to merge.
        CoachClientActivitySyncTask task = new CoachClientActivitySyncTask();
        task.coachClientRepository = repository();
        task.downloadActivities = new CoachClientDownloadActivities();
        task.downloadActivities.activityDataMapper = activityDataMapper;
        task.downloadActivities.activityRepository = new ActivityRepository();
        task.downloadActivities.activityRepository.activityMapper = activityMapper;
        task.downloadActivities.coachClientActivityRequester = requester;
        // The force-insert path needs no activity repository, so that one is not set here.
        task.downloadForceInsertActivities = new CoachClientDownloadForceInsertActivities();
        task.downloadForceInsertActivities.activityDataMapper = activityDataMapper;
        task.downloadForceInsertActivities.coachClientActivityRequester = requester;
        return task;
    }

    /**
     * A minimal server activity for user 501 with a fixed definition, timestamp and modified
     * value. Only the id and note change between calls, and tests may set "deleted" to 1
     * afterwards.
     */
    private static JSONObject clientActivity(long id, String note) throws Exception {
        return new JSONObject().put("actinstid", id).put("actdefid", 7).put("user_id", 501).put("timestamp", 1_700_000_000L)
                .put("modified", 200).put("set_type", 0).put("linked_to_next_in_order", 0).put("personal_note", note).put("deleted", 0);
    }

    /**
     * Covers the activity sync on its first run and on a later one, then the club event sync for
     * the selected client.
     */
    @Test
    public void selectedClientsActivitiesAreReplacedFirstThenMergedAndItsClubEventsStoredAsTheClients() throws Exception {
        selectClient();
        // An activity owned by the coach (user 7) is written straight into actinst. It must still
        // be there after both client syncs.
        ContentValues own = new ContentValues();
        own.put("actinstid", 50);
        own.put("user_id", 7);
        own.put("timestamp", 1_700_000_000L);
        own.put("personal_note", "the coach's own");
        own.put("actdefid", 7);
        own.put("modified", 100);
        own.put("set_type", 0);
        own.put("linked_to_next_in_order", 0);
        // insert returns -1 on failure, so a positive id proves the row exists before the sync
        // runs.
        assertTrue(database().insert("actinst", null, own) > 0);
        // A mutable ArrayList is used for the first list, while the second replacement below uses
        // List.of.
        server.clientData.put("activity/instance", new ArrayList<>(List.of(clientActivity(600, "squats"), clientActivity(601, "lunges"))));
        // Built once so both runs below use the same task object.
        CoachClientActivitySyncTask task = activitySyncTask();

        // The first download inserts all of the client's activities and leaves the coach's own.
        assertEquals(2, Single.<Number>create(s -> CoachClientActivitySyncTask.runSync(task, s)).toBlocking().value().intValue());
        // Rows are ordered by actinstid, so the coach's own 50 comes first, followed by the
        // client's 600 and 601.
        assertEquals(List.of("50:the coach's own", "600:squats", "601:lunges"),
                column("SELECT actinstid || ':' || personal_note FROM actinst ORDER BY actinstid"));

        // Later ones merge: a change is taken, an activity deleted on the server removed.
        server.clientData.put("activity/instance", List.of(clientActivity(600, "deep squats"), clientActivity(601, "lunges").put("deleted", 1)));
        // Both server entries count, the changed 600 and the deleted 601, giving 2.
        assertEquals(2, Single.<Number>create(s -> CoachClientActivitySyncTask.runSync(task, s)).toBlocking().value().intValue());
        // 600 took the server's new note, 601 was removed, and the coach's row 50 is left
        // untouched.
        assertEquals(List.of("50:the coach's own", "600:deep squats"),
                column("SELECT actinstid || ':' || personal_note FROM actinst ORDER BY actinstid"));

        // The event requester goes through FitnessApiClient, which also uses the shared
        // retrofitFactory and so reaches the stub.
        FitnessApiClient fitnessApiClient = new FitnessApiClient();
        fitnessApiClient.monolithRetrofitFactory = retrofitFactory;
        // The event task also finds the selected client through repository(), and the client is
        // already selected at the top of this test.
        CoachClientClubEventSyncTask eventTask = new CoachClientClubEventSyncTask();
        eventTask.coachClientRepository = repository();
        eventTask.downloadClubEvents = new CoachClientDownloadClubEvents();
        eventTask.downloadClubEvents.clubEventDataMapper = new ClubEventDataMapper();
        eventTask.downloadClubEvents.coachClientClubEventRequester = new CoachClientClubEventRequester();
        eventTask.downloadClubEvents.coachClientClubEventRequester.clubEventMapper = new ClubEventMapper();
        eventTask.downloadClubEvents.coachClientClubEventRequester.fitnessApiClient = fitnessApiClient;
        // The event id is a string, unlike the numeric ids above, and start and end are one hour
        // apart in seconds.
        server.clientData.put("events", List.of(new JSONObject().put("id", "e9").put("user_id", 501).put("club_id", 1)
                .put("title", "Spinning").put("start", 1_700_000_000L).put("end", 1_700_003_600L)));

        // One event is reported for the selected client.
        assertEquals(1, Single.<Number>create(s -> CoachClientClubEventSyncTask.runSync(eventTask, s)).toBlocking().value().intValue());
        // The event is stored under user 501, the selected client, not under the coach's own user
        // 7.
        assertEquals(List.of("e9:501:Spinning"), column("SELECT id || ':' || user_id || ':' || title FROM club_event"));
    }
}
