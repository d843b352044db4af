/*
 * Checks the coach client data mapper, the repository and the paginated requester. The mapper
 * writes to the Robolectric app database and the repository reads it back. Many of the repository
 * lookups are suspend functions, which await() runs with runBlocking. client() makes clients that
 * differ in names, club and user id, with every other field fixed. The requester test starts a
 * PlatformStubServer, points the dev.base_url preference at it and wires a CoachApiClient by hand,
 * and tearDown stops that server only when a test created one.
 */
package velrato.android.coaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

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
import velrato.android.coaching.domain.api.client.requester.CoachClientRequester;
import velrato.android.coaching.domain.db.client.CoachClientDataMapper;
import velrato.android.coaching.domain.db.client.CoachClientRepository;
import velrato.android.coaching.domain.db.client.CoachClientTable;
import velrato.android.coaching.domain.model.client.CoachClient;
import velrato.android.coaching.domain.model.client.CoachClientMapper;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.domain.model.gender.Gender;
import velrato.android.common.injection.CommonInjector;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CoachClientDatabaseTest {

    private CoachClientDataMapper dataMapper;
    private CoachClientRepository repository;
    /**
     * Stays null unless requester() ran, which is why tearDown checks it.
     */
    private PlatformStubServer server;

    @Before
    public void setUp() {
        // The mapper and the repository each get their own CoachClientMapper through the injected
        // fields, rebuilt before every test.
        dataMapper = new CoachClientDataMapper();
        dataMapper.coachClientMapper = new CoachClientMapper();
        repository = new CoachClientRepository();
        repository.mapper = new CoachClientMapper();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Runs a suspend lambda to completion on the calling thread and returns its value. The checked
     * InterruptedException is turned into an AssertionError, so test methods need not declare it.
     */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The third argument is the user id, which may be null, and the club id is set after
     * construction. Every client has coach 7 and, as the first test checks, no member id until one
     * is set.
     */
    private static CoachClient client(String firstname, String lastname, long clubId, Long userId) {
        CoachClient client = new CoachClient(null, null, userId, 7, 70f, 0f, null, firstname, "0123", null, null, lastname,
                "01-01-1990", "en", "Main street 1", null, "1234", "Town", "NL", Gender.FEMALE, null, null, null, null,
                false, null, null, null, true, true, Timestamp.fromSeconds(1_700_000_000L), null);
        client.setClubId(clubId);
        return client;
    }

    /**
     * Blocks on the mapper's insert and returns the new local id.
     */
    private long insert(CoachClient client) {
        return dataMapper.insert(client).toBlocking().value();
    }

    /**
     * Joins first and last name, so lists of clients can be compared as plain strings.
     */
    private List<String> names(List<CoachClient> clients) {
        List<String> names = new ArrayList<>();
        for (CoachClient client : clients) {
            names.add(client.getFirstname() + " " + client.getLastname());
        }
        return names;
    }

    @Test
    public void clientIsInsertedFoundUpdatedAndDeleted() {
        CoachClient ann = client("Ann", "Smith", 1, 501L);
        long localId = insert(ann);
        // The insert also writes the new local id back into the client object.
        assertEquals(localId, ann.getLocalMemberId());

        // Looks the row up by that local id; the lambda's second parameter is the continuation the
        // suspend call needs.
        CoachClient found = await((scope, c) -> repository.findByLocalMemberId(localId, c));
        assertEquals("Ann Smith", found.getFirstname() + " " + found.getLastname());
        assertEquals(Gender.FEMALE, found.getGender());
        assertEquals(1_700_000_000L, found.getEnabledTimeStamp().getSeconds());
        assertNull(found.getMemberId());

        found.setLastname("Smyth");
        found.setMemberId(9001L);
        found.setPro(true);
        // update returns 1, the number of rows it changed.
        assertEquals(1, dataMapper.update(found).toBlocking().value().intValue());
        // The user id given at creation also finds the row, now with the changed fields.
        CoachClient updated = await((scope, c) -> repository.findByLocalUserId(501L, c));
        assertEquals("Smyth", updated.getLastname());
        assertEquals(Long.valueOf(9001L), updated.getMemberId());
        assertTrue(updated.isPro());

        // deleteAll returns the number of rows removed from the given table.
        assertEquals(1, dataMapper.deleteAll(CoachClientTable.TABLE_NAME));
        // A lookup of a deleted client yields null instead of an error.
        assertNull(await((scope, c) -> repository.findByLocalMemberId(localId, c)));
    }

    @Test
    public void clubSearchRanksFullNameMatchesFirstAndPages() {
        // Five clients go into club 1, and a copy of one of them goes into club 2, which no club 1
        // query may return.
        insert(client("Bob", "Smithers", 1, null));
        insert(client("Annie", "Jones", 1, null));
        insert(client("Smith", "Annabel", 1, null));
        insert(client("Carl", "Zed", 1, null));
        insert(client("Ann", "Smith", 1, null));
        insert(client("Ann", "Smith", 2, null));

        // Both names in order, then reversed, then the first name alone, then the second; other clubs and non-matches left out.
        List<CoachClient> first = await((scope, c) -> repository.findByQueryForClubAsync(1, "ann smith", 0, 2, c));
        // Offset 2 with limit 2 gives the third and fourth results. Names that merely begin with a
        // query word still match, ranked after the full-name matches.
        List<CoachClient> second = await((scope, c) -> repository.findByQueryForClubAsync(1, "ann smith", 2, 2, c));
        assertEquals(List.of("Ann Smith", "Smith Annabel"), names(first));
        // The fifth club 1 client matches neither word, so it appears on no page.
        assertEquals(List.of("Annie Jones", "Bob Smithers"), names(second));

        // No query: the whole club by first name.
        List<CoachClient> all = await((scope, c) -> repository.findByQueryForClubAsync(1, null, 0, 10, c));
        assertEquals(List.of("Ann Smith", "Annie Jones", "Bob Smithers", "Carl Zed", "Smith Annabel"), names(all));

        // Counts clients per club: 5 in club 1 and 1 in club 2.
        assertEquals(5, (int) await((scope, c) -> repository.sumCoachClientsForClub(1, c)));
        assertEquals(1, (int) await((scope, c) -> repository.sumCoachClientsForClub(2, c)));
    }

    @Test
    public void storedClientIsTheSelectedOne() {
        // With no client selected, findSelected fails instead of emitting null.
        assertThrows(RuntimeException.class, () -> repository.findSelected().toBlocking().value());

        insert(client("Ann", "Smith", 1, null));
        // This client gets a user id, member id and weight, so its selection can be checked field
        // by field.
        CoachClient bob = client("Bob", "Jones", 1, 502L);
        bob.setMemberId(77L);
        bob.setWeight(80f);
        insert(bob);
        dataMapper.storeClient(bob);

        // storeClient made this client the selected one, and its member id, 77, is returned.
        assertEquals(77L, repository.getSelectedMemberId());
        CoachClient selected = await((scope, c) -> repository.findSelectedAsync(c));
        assertEquals("Bob", selected.getFirstname());
        // The Rx lookup and the suspend one give the same client.
        assertEquals("Bob", repository.findSelected().toBlocking().value().getFirstname());
        // Its weight is also kept in the preferences under the selected_coach_client key.
        assertEquals(80f, VelratoAppBase.getPrefs().getFloat("selected_coach_client.weight", 0f), 0f);
    }

    /**
     * Starts the stub server and stores it in the field so tearDown stops it. It then builds the
     * Retrofit factory, CoachApiClient and CoachClientRequester by setting their injected fields.
     */
    private CoachClientRequester requester() throws Exception {
        server = new PlatformStubServer();
        VelratoAppBase.getPrefs().putString("dev.base_url", server.getBaseUrl());
        MonolithRetrofitFactory factory = new MonolithRetrofitFactory();
        factory.platformUrl = CommonInjector.getApplicationComponent().getPlatformUrl();
        factory.userCredentialsProvider = new UserCredentialsProvider();
        factory.actAsOtherAccountProvider = new ActAsOtherAccountProvider();
        factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
        factory.appInformationProvider = new AppInformationProvider();
        factory.context = RuntimeEnvironment.getApplication();
        CoachApiClient apiClient = new CoachApiClient();
        apiClient.monolithRetrofitFactory = factory;
        CoachClientRequester requester = new CoachClientRequester();
        requester.mapper = new CoachClientMapper();
        requester.coachApiClient = apiClient;
        return requester;
    }

    @Test
    public void requesterGathersEveryPageAndFailsOnAnInvalidNextPage() throws Exception {
        CoachClientRequester requester = requester();
        // Five clients for coach 7, with member ids 101 to 105.
        for (int i = 1; i <= 5; i++) {
            server.coachClients.add(new JSONObject().put("coach_id", 7).put("member_id", 100 + i).put("club_id", 1)
                    .put("firstname", "Client" + i).put("lastname", "Test").put("gender", "m").put("pro", true));
        }
        // A client of coach 8, which the result for coach 7 must not contain.
        server.coachClients.add(new JSONObject().put("coach_id", 8).put("firstname", "Other").put("lastname", "Coach"));
        // Two per page splits the five clients into pages of 2, 2 and 1.
        server.coachClientsPerPage = 2;

        // Follows the next-page links until none is left and returns every client gathered.
        List<CoachClient> clients = await((scope, c) -> requester.getAllByPagination(7, 0, c));

        assertEquals(List.of("Client1 Test", "Client2 Test", "Client3 Test", "Client4 Test", "Client5 Test"), names(clients));
        assertEquals(Long.valueOf(105L), clients.get(4).getMemberId());
        assertEquals(Gender.MALE, clients.get(0).getGender());
        assertTrue(clients.get(0).isPro());
        // One request per page: 2 + 2 + 1 clients take 3 requests.
        assertEquals(3, server.requests.size());

        // The server now sends a next-page value the requester cannot use.
        server.nextPageParameter = "page=from";
        Throwable error = assertThrows(Throwable.class, () -> await((scope, c) -> requester.getAllByPagination(7, 0, c)));
        // The error message quotes the bad value as it was received.
        assertEquals("Invalid next page parameter : page=from=2", error.getMessage());
    }
}
