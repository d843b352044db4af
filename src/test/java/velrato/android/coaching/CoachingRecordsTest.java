/*
 * Exercises the coaching records layer in two ways: against the Robolectric database, and against
 * a PlatformStubServer that each test starts and stops. The local tests store a client row and
 * select it through a preference. They then read medical info and notes through repositories that
 * only return rows for that selected user and club. The remote tests drive the suspend requesters
 * through the blocking await bridge. Those requesters share one CoachApiClient whose Retrofit
 * factory setUp wires after pointing the base URL preference at the server.
 */
package velrato.android.coaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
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

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import stub.server.PlatformStubServer;
import velrato.android.coaching.domain.api.CoachApiClient;
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester;
import velrato.android.coaching.domain.api.clubmember.permission.requester.MemberPermissionsRequester;
import velrato.android.coaching.domain.api.medicalinfo.requester.MedicalInfoApiRequester;
import velrato.android.coaching.domain.api.note.requester.MemberNoteApiRequester;
import velrato.android.coaching.domain.db.client.CoachClientRepository;
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository;
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper;
import velrato.android.coaching.domain.db.note.MemberNoteRepository;
import velrato.android.coaching.domain.db.permission.MemberPermissionCleanTask;
import velrato.android.coaching.domain.db.permission.MemberPermissionPrefsDataMapper;
import velrato.android.coaching.domain.db.permission.MemberPermissionsDataMapper;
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
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption;
import velrato.android.common.injection.CommonInjector;

/** The selected client's medical info and notes, the coach's member permissions and coaches, locally and with the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CoachingRecordsTest {

    /**
     * A new server is made for every test; tests seed and inspect its public lists (medicalInfo,
     * memberPermissions) directly instead of going through the API.
     */
    private PlatformStubServer server;
    /**
     * One client is handed to every requester in a test, so they all reach the same server through
     * the factory built in setUp.
     */
    private CoachApiClient apiClient;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        // The preference is written before the platform URL is taken from the application
        // component below, so that the requesters' calls can reach this test's server.
        VelratoAppBase.getPrefs().putString("dev.base_url", server.getBaseUrl());
        // The wiring is the same as TestApp.monolithRetrofitFactory(), with each collaborator
        // assigned to a public field rather than passed in.
        MonolithRetrofitFactory factory = new MonolithRetrofitFactory();
        factory.platformUrl = CommonInjector.getApplicationComponent().getPlatformUrl();
        factory.userCredentialsProvider = new UserCredentialsProvider();
        factory.actAsOtherAccountProvider = new ActAsOtherAccountProvider();
        factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
        factory.appInformationProvider = new AppInformationProvider();
        factory.context = RuntimeEnvironment.getApplication();
        apiClient = new CoachApiClient();
        apiClient.monolithRetrofitFactory = factory;
    }

    @After
    public void tearDown() {
        // Stopping the server here pairs with the new one made in setUp, so no server state
        // carries from one test into the next.
        server.stop();
    }

    /**
     * Runs one suspend call to completion on the test thread. The lambda receives the scope and
     * continuation from runBlocking, and the requester's result is returned, or its exception is
     * rethrown to the caller, which the assertThrows checks rely on. An interrupt becomes an
     * AssertionError so the tests need not declare it.
     */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * This is the database the application component exposes; TestApp opened it with the coaching
     * tables these tests write to.
     */
    private static SQLiteDatabase database() {
        return CommonInjector.getApplicationComponent().getDatabase();
    }

    /** Stores a client (user userId in club clubId) and selects it. */
    private static void selectClient(long userId, long clubId) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("club_id", clubId);
        // insert returns the new row id, and that id is saved as the selected client.
        // CoachClientRepository resolves the client's user id from it, which is 501 in the first
        // test.
        VelratoAppBase.getPrefs().putLong("selected_coach_client.local_member_id", database().insert("coach_client", null, values));
    }

    private static MedicalInfo info(long userId, long clubId, MedicalInfoType type, String value) {
        // Builds an entry with local id 0 and no remote id for the given client, club, type and
        // value. Entries built this way and then inserted read back with getDirty() true.
        return new MedicalInfo(0, null, userId, clubId, type, value, true, false);
    }

    /**
     * Only the values are compared, so the assertions follow the repository's order without
     * depending on the ids that insert assigns.
     */
    private static List<String> values(List<MedicalInfo> infos) {
        List<String> values = new ArrayList<>();
        for (MedicalInfo info : infos) {
            values.add(info.getValue());
        }
        return values;
    }

    @Test
    public void selectedClientsMedicalInfoIsStoredChangedAndDeleted() {
        MedicalInfoDataMapper dataMapper = new MedicalInfoDataMapper();
        dataMapper.medicalInfoMapper = new MedicalInfoMapper();
        MedicalInfoRepository repository = new MedicalInfoRepository();
        repository.medicalInfoMapper = new MedicalInfoMapper();
        repository.coachClientRepository = new CoachClientRepository();
        // Selects user 501 in club 1; every repository query below is limited to this pair.
        selectClient(501, 1);
        assertEquals(501L, repository.coachClientRepository.getClientUserId());

        MedicalInfo knee = info(501, 1, MedicalInfoType.INJURY, "knee");
        // insert reports the number of rows stored, here 3.
        assertEquals(3, dataMapper.insert(List.of(knee, info(501, 1, MedicalInfoType.INJURY, "back"),
                info(501, 1, MedicalInfoType.DISEASE, "asthma"))).toBlocking().value().intValue());
        // Another client's entry and another club's are not the selected client's.
        dataMapper.insert(List.of(info(502, 1, MedicalInfoType.INJURY, "wrist"), info(501, 2, MedicalInfoType.INJURY, "hip")))
                .toBlocking().value();

        // The value is changed on the same object that was inserted. save then updates exactly the
        // one stored row for knee, reporting 1.
        knee.updateValue("left knee");
        assertEquals(1, dataMapper.save(knee).toBlocking().value().intValue());
        // Of the five stored entries, only client 501's injuries in club 1 are returned, in the
        // order they were inserted, with the saved value. Wrist (client 502) and hip (club 2) are
        // left out.
        assertEquals(List.of("left knee", "back"),
                values(repository.findAll(repository.selectByType(MedicalInfoType.INJURY).build()).toBlocking().value()));

        // findFirst gives null rather than failing when nothing matches, which the check after the
        // delete relies on.
        MedicalInfo asthma = repository.findFirst(repository.selectByType(MedicalInfoType.DISEASE).build()).toBlocking().value();
        assertEquals(MedicalInfoType.DISEASE, asthma.getType());
        // An entry stored locally keeps the dirty flag it was built with.
        assertTrue(asthma.getDirty());
        dataMapper.delete(asthma).toBlocking().value();
        assertNull(repository.findFirst(repository.selectByType(MedicalInfoType.DISEASE).build()).toBlocking().value());
    }

    @Test
    public void selectedClientsUnsyncedNotesAreFound() {
        MemberNoteDataMapper dataMapper = new MemberNoteDataMapper();
        dataMapper.memberNoteMapper = new MemberNoteMapper();
        MemberNoteRepository repository = new MemberNoteRepository();
        repository.memberNoteMapper = new MemberNoteMapper();
        repository.coachClientRepository = new CoachClientRepository();
        selectClient(501, 1);

        // This note is created at 2000 s but inserted first, so its place in the result below
        // comes from the created time rather than from insertion order.
        MemberNote later = new MemberNote(0, null, 501, 1, "second", Timestamp.fromSeconds(2_000), true);
        dataMapper.insert(List.of(later, new MemberNote(0, null, 501, 1, "first", Timestamp.fromSeconds(1_000), true),
                new MemberNote(0, 9L, 501, 1, "synced", Timestamp.fromSeconds(500), false),
                new MemberNote(0, null, 502, 1, "other client", Timestamp.fromSeconds(500), true))).toBlocking().value();

        // Only the selected client's unsent notes are returned, oldest first. "synced" (remote id
        // 9, flag false) and client 502's note are left out, leaving first (1000 s) and then
        // second (2000 s).
        List<MemberNote> unsynced = repository.findUnsynced().toBlocking().value();
        assertEquals(2, unsynced.size());
        assertEquals("first", unsynced.get(0).getText());
        // insert gave the object its local id, and the note that is found carries the same one.
        assertEquals(later.getLocalId(), unsynced.get(1).getLocalId());
        // The created time comes back at whole-second precision.
        assertEquals(2_000L, unsynced.get(1).getCreated().getSeconds());
    }

    @Test
    public void medicalInfoAndNotesAreSentAndDownloaded() throws Exception {
        MedicalInfoApiRequester medicalRequester = new MedicalInfoApiRequester();
        medicalRequester.medicalInfoMapper = new MedicalInfoMapper();
        medicalRequester.coachApiClient = apiClient;
        MedicalInfo knee = info(501, 1, MedicalInfoType.INJURY, "knee");

        // The first send has no remote id yet, so the server stores a new entry and returns the id
        // it assigned.
        long remoteId = await((scope, c) -> medicalRequester.send(knee, c));
        // With the remote id set, the next send updates that entry on the server instead of adding
        // one, so the same id comes back.
        knee.setRemoteId(remoteId);
        knee.updateValue("left knee");
        assertEquals(remoteId, (long) await((scope, c) -> medicalRequester.send(knee, c)));
        List<MedicalInfo> downloaded = await((scope, c) -> medicalRequester.getMedicalInfo(501, 1, c));
        assertEquals(1, downloaded.size());
        assertEquals(Long.valueOf(remoteId), downloaded.get(0).getRemoteId());
        assertEquals("left knee", downloaded.get(0).getValue());
        // Downloaded entries are not dirty, unlike entries created locally.
        assertFalse(downloaded.get(0).getDirty());
        // The server filters by club as well as by user: the same user in club 2 has nothing.
        List<MedicalInfo> otherClub = await((scope, c) -> medicalRequester.getMedicalInfo(501, 2, c));
        assertTrue(otherClub.isEmpty());
        await((scope, c) -> medicalRequester.delete(knee, c));
        // The server's list is read directly to confirm that the delete reached it.
        assertTrue(server.medicalInfo.isEmpty());
        // The server no longer has it: a second delete is refused.
        assertThrows(Throwable.class, () -> await((scope, c) -> medicalRequester.delete(knee, c)));

        MemberNoteApiRequester noteRequester = new MemberNoteApiRequester();
        noteRequester.memberNoteMapper = new MemberNoteMapper();
        noteRequester.coachApiClient = apiClient;
        MemberNote note = new MemberNote(0, null, 501, 1, "Runs twice a week", Timestamp.fromSeconds(1_000), true);
        // A new note gets its id from the server the same way a medical entry does; the download
        // then returns that note as its first entry.
        long noteId = await((scope, c) -> noteRequester.send(note, c));
        List<MemberNote> notes = await((scope, c) -> noteRequester.getMemberNotes(501, 1, c));
        assertEquals(Long.valueOf(noteId), notes.get(0).getRemoteId());
        assertEquals("Runs twice a week", notes.get(0).getText());
        // The created time that was sent comes back unchanged, at 1000 s.
        assertEquals(1_000L, notes.get(0).getCreated().getSeconds());
    }

    @Test
    public void memberConnectsWithAndLeavesCoaches() {
        ClubMemberCoachesRequester requester = new ClubMemberCoachesRequester();
        requester.coachApiClient = apiClient;

        // The first two ids stay fixed while the last argument names the coach, connecting coaches
        // 7 and 8 one after another.
        await((scope, c) -> requester.connectWithCoach(40, 1, 7, c));
        await((scope, c) -> requester.connectWithCoach(40, 1, 8, c));
        // Coach ids come back in the order they were connected.
        assertEquals(List.of(7L, 8L), await((scope, c) -> requester.getCoachIds(40, 1, c)));
        await((scope, c) -> requester.leaveCoach(40, 1, 7, c));
        assertEquals(List.of(8L), await((scope, c) -> requester.getCoachIds(40, 1, c)));
        // Leaving a coach the member isn't connected with is refused by the server.
        assertThrows(Throwable.class, () -> await((scope, c) -> requester.leaveCoach(40, 1, 7, c)));
    }

    @Test
    public void permissionsAreDownloadedStoredAndCleaned() throws Exception {
        MemberPermissionsRequester requester = new MemberPermissionsRequester();
        requester.memberPermissionsMapper = new MemberPermissionsMapper();
        requester.coachApiClient = apiClient;
        // Names of any case; one the app has no option for is skipped.
        server.memberPermissions.addAll(List.of("create_member", "DELETE_MEMBER", "EDIT_MEMBER"));

        List<? extends MemberPermissionsOption> permissions = await((scope, c) -> requester.getPermissions(c));
        // Lower-case create_member still maps to its option, while DELETE_MEMBER is dropped. The
        // remaining options keep the order the server gave.
        assertEquals(List.of(MemberPermissionsOption.CREATE_MEMBER, MemberPermissionsOption.EDIT_MEMBER), permissions);
        // The options are stored as their names joined by commas, in list order.
        new MemberPermissionPrefsDataMapper().savePermissions(new ArrayList<>(permissions));
        assertEquals("CREATE_MEMBER,EDIT_MEMBER", VelratoAppBase.getPrefs().getString(MemberPermissionPrefsDataMapper.PREFS_KEY));

        ContentValues values = new ContentValues();
        values.put("permission", "CREATE_MEMBER");
        // One local permission row is added for the clean task to remove.
        database().insert("member_permission", null, values);
        MemberPermissionCleanTask cleanTask = new MemberPermissionCleanTask();
        cleanTask.memberPermissionsDataMapper = new MemberPermissionsDataMapper();
        // clean reports one removed row, and it also clears the saved permission preference, so
        // both stores are emptied together.
        assertEquals(1, cleanTask.clean());
        assertNull(VelratoAppBase.getPrefs().getString(MemberPermissionPrefsDataMapper.PREFS_KEY));
    }
}
