/*
 * Calls the app's requesters and interactors directly against a PlatformStubServer loaded from the
 * seed, without building any screen. setUp loads the server, signs in as user 5 with club 3 as the
 * primary club, and then injects the Requesters holder through the injector of a plain activity.
 * Tests block on each result, with toBlocking for Rx singles and with await for suspend functions,
 * and they check returned models together with the server's maps. status turns an expected failure
 * into its HTTP status code.
 */
package velrato.android.virtuagym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Bitmap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stub.server.PlatformStubServer;
import velrato.android.coaching.domain.api.clubmemberdevice.requester.ClubMemberDeviceRequester;
import velrato.android.coaching.domain.api.coachprofile.jsonmodel.CoachProfileJsonModel;
import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester;
import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester;
import velrato.android.coaching.domain.model.credit.ClubMemberCredit;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.api.errorhandling.HttpError;
import velrato.android.common.data.http.HttpRequester;
import velrato.android.common.data.qr.QRCodeParser;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.domain.api.access.AccessRequester;
import velrato.android.common.domain.api.clubmember.request.ClubMemberConnectUserApiRequestPost;
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester;
import velrato.android.common.domain.api.clubmember.requestbody.ClubMemberConnectUserJsonRequestBody;
import velrato.android.common.domain.api.group.requester.GroupRequester;
import velrato.android.common.domain.api.message.requester.MessageRequester;
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester;
import velrato.android.common.domain.encryption.CryptLib;
import velrato.android.common.domain.model.club.member.ClubMemberIdentifier;
import velrato.android.common.presentation.adapter.ListItem;
import velrato.android.common.presentation.image.uploader.ImageUploaderInteractor;
import velrato.android.virtuagym.data.injection.Injector;
import velrato.android.virtuagym.domain.api.clubevent.requester.ClubEventRequester;
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleEventJoinApiRequestPut;
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleEventJoinWaitinglistApiRequestPut;
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleEventLeaveApiRequestPut;
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody;
import velrato.android.virtuagym.domain.model.challenge.Challenge;
import velrato.android.virtuagym.domain.model.challengeranking.ChallengeLeaderboardRankOption;
import velrato.android.virtuagym.domain.model.clubevent.ClubEvent;
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent;
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventState;
import velrato.android.virtuagym.presentation.screen.challenge.detail.model.ChallengeDetailInteractor;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardInteractor;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardUserItem;
import velrato.android.virtuagym.presentation.screen.challenge.overview.model.ChallengeOverviewRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.composepost.model.ComposePostRequester;
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity;
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupDetailRequester;
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupMembership;
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItem;
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewRequester;
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.detail.model.ScheduleEventRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.model.SearchGroupsItem;
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.model.SearchGroupsRequester;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.StreamItemDetailRequester;
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem;

/**
 * The app's requesters against the stand-in server with its seed (club 3; member 5, coach 7, client 200), as the
 * app's screen component wires them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestersTest {

    /** The requesters, injected as a screen gets them. */
    public static class Requesters {
        /**
         * Each field is filled by the activity's injector in setUp, so a test sees the same
         * objects a screen would get.
         */
        @Inject public ScheduleRetrieveInteractor schedule;
        @Inject public ScheduleEventRetrieveInteractor event;
        @Inject public ClubEventRequester bookedEvents;
        @Inject public ChallengeOverviewRetrieveInteractor challenges;
        @Inject public ChallengeDetailInteractor challenge;
        @Inject public ChallengeLeaderboardInteractor leaderboard;
        @Inject public GroupOverviewRequester groups;
        @Inject public GroupDetailRequester group;
        @Inject public GroupRequester joinedGroups;
        @Inject public ComposePostRequester post;
        @Inject public StreamItemDetailRequester streamItem;
        @Inject public MessageRequester messages;
        @Inject public SocialUpdateRequester socialUpdates;
        @Inject public UserProfileRetrieveInteractor profile;
        @Inject public CoachProfileRequester coachProfile;
        @Inject public ClubMemberCreditApiRequester credits;
        @Inject public ClubMemberDeviceRequester devices;
        @Inject public HttpRequester http;
        @Inject public ClubMemberRequester clubMember;
        @Inject public AccessRequester access;
        @Inject public ImageUploaderInteractor images;
        @Inject public RetrofitApiClient retrofit;
        @Inject public SearchGroupsRequester searchGroups;
    }

    private PlatformStubServer server;
    /**
     * The same holder is reused by every test method in its own instance, and it is filled anew in
     * each setUp.
     */
    private final Requesters app = new Requesters();

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        server.load(new JSONObject(new String(Files.readAllBytes(Paths.get("../stubs/seed.json")))));
        Start.pointAt(server.getBaseUrl());
        // Signing in only sets the server's current user and the stored preferences, and setUp
        // does this before injecting.
        signIn(5);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity is enough to reach the app's injector, since no screen of the app is
        // needed.
        Injector.obtain(activity).inject(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void signIn(int userId) {
        // The server answers as this user, while the app reads the same user id and club 3 from
        // its preferences. When a test calls this again later, the objects already injected stay
        // in place.
        server.currentUserId = userId;
        VelratoAppBase.getPrefs().putInt("profile.userid", userId);
        VelratoAppBase.getPrefs().putLong("profile.primary_club", 3);
    }

    private static <T> T await(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) throws InterruptedException {
        // runBlocking runs the suspend lambda on the calling thread until it completes and returns
        // its result. The Continuation c lets Java code call suspend functions inside it.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * The request must fail with a RuntimeException whose cause is an HttpError; the status code
     * is read from that error's response.
     */
    private static int status(Runnable request) {
        try {
            request.run();
        } catch (RuntimeException e) {
            return ((HttpError) e.getCause()).getResponse().statusCode;
        }
        // fail throws, so the return that follows never runs and is there only to satisfy the
        // compiler.
        fail("no error");
        return 0;
    }

    private ScheduleEvent event(String id) {
        // Event lookups are always made in club 3, the seed's club.
        return app.event.retrieveEvent(id, 3L).toBlocking().value();
    }

    private List<String> booked() throws InterruptedException {
        List<String> ids = new ArrayList<>();
        // The ids come back in the server's order.
        for (ClubEvent event : this.<List<ClubEvent>>await((scope, c) -> app.bookedEvents.getBookedEvents(c))) {
            ids.add(event.getId());
        }
        return ids;
    }

    /** The seed's classes in the coming hours, whatever the time of day the test runs. */
    private void classesComing() throws Exception {
        // For example, when now is 1000 s, e1 runs from 4600 to 8200 and e2 from 8200 to 11800.
        // Both can be booked from 940 until their start.
        long now = System.currentTimeMillis() / 1000;
        for (String id : List.of("e1", "e2")) {
            // e1 starts one hour ahead and e2 two hours ahead, so e1 sorts first in the schedule.
            long start = now + (id.equals("e1") ? 3600 : 7200);
            // Each class lasts an hour, and booking is open from a minute ago until the class
            // starts.
            server.scheduleEvents.get(id).put("start", start).put("end", start + 3600).put("bookable_from", now - 60).put("bookable_until", start);
        }
    }

    @Test
    public void comingClassesAreBookedListedAsBookedAndCancelled() throws Exception {
        classesComing();
        // The window runs from now to one day ahead, so it holds both classes after classesComing
        // has moved them.
        List<ScheduleEvent> events = app.schedule.retrieveEvents(3L, Timestamp.now(), Timestamp.daysFromNow(1)).toBlocking().value();
        assertEquals("Yoga", events.get(0).getName());
        assertEquals("Spinning", events.get(1).getName());
        // The seed has member 5 already booked into e1, so the booked list starts with just e1.
        assertTrue(events.get(0).getJoined());
        assertEquals(List.of("e1"), booked());

        ScheduleEvent spinning = event("e2");
        assertEquals(ScheduleEventState.BOOKABLE, spinning.getState(5));
        // The request goes through the interactor's scheduleRequester, with no reason given in the
        // body.
        app.event.scheduleRequester.executeRequest(new ScheduleEventJoinApiRequestPut("e2", 3L, new ScheduleEventJoinRequestBody(null))).toBlocking().value();
        spinning = event("e2");
        assertEquals(ScheduleEventState.BOOKED, spinning.getState(5));
        // After the join, e2 counts two attendees: the seeded participant and member 5.
        assertEquals(2, spinning.getAttendeeCount());
        assertEquals(List.of("e1", "e2"), booked());

        // Leaving sends "ill" as its reason, in the same body type that the join uses.
        app.event.scheduleRequester.executeRequest(new ScheduleEventLeaveApiRequestPut("e2", 3L, new ScheduleEventJoinRequestBody("ill"))).toBlocking().value();
        assertEquals(ScheduleEventState.BOOKABLE, event("e2").getState(5));
        assertEquals(List.of("e1"), booked());
        // A window three to four days ahead is empty, since both classes now fall within the
        // coming hours.
        assertEquals(0, app.schedule.retrieveEvents(3L, Timestamp.daysFromNow(3), Timestamp.daysFromNow(4)).toBlocking().value().size());
    }

    @Test
    public void aFullClassRefusesABookingAndOffersItsWaitingList() throws Exception {
        classesComing();
        // With one place and the seeded participant in it, e2 is full for member 5.
        server.scheduleEvents.get("e2").put("max_participants", 1);
        assertEquals(ScheduleEventState.FULL, event("e2").getState(5));
        // The server refuses the booking with 409, and status reads that code from the error the
        // request throws.
        assertEquals(409, status(() -> app.event.scheduleRequester.executeRequest(new ScheduleEventJoinApiRequestPut("e2", 3L, new ScheduleEventJoinRequestBody(null))).toBlocking().value()));

        app.event.scheduleRequester.executeRequest(new ScheduleEventJoinWaitinglistApiRequestPut("e2", 3L, new ScheduleEventJoinRequestBody(null))).toBlocking().value();
        // The waiting-list join puts member 5 first in line, so the state for that user becomes on
        // the waiting list of a full class.
        assertEquals(Integer.valueOf(1), event("e2").getWaitingListPosition());
        assertEquals(ScheduleEventState.ON_WAITING_LIST_FULL, event("e2").getState(5));
        // An event id that the seed lacks makes the lookup fail with 404.
        assertEquals(404, status(() -> event("e9")));
    }

    @Test
    public void aJoinedChallengeRanksTheMember() throws Exception {
        // An empty search returns the seeded challenge first, while a search for "yoga" finds
        // none.
        assertEquals("100 km in a month", app.challenges.getChallenges("", 1).toBlocking().value().get(0).getName());
        assertEquals(0, app.challenges.getChallenges("yoga", 1).toBlocking().value().size());
        assertFalse(app.challenge.getChallenge(60L).toBlocking().value().getJoined());

        // This is a suspend call, so it runs through await; it returns the raw Retrofit response,
        // and only its success is checked.
        assertTrue(this.<retrofit2.Response<Void>>await((scope, c) -> app.challenge.joinChallenge2(60L, false, c)).isSuccessful());
        Challenge joined = app.challenge.getChallenge(60L).toBlocking().value();
        assertTrue(joined.getJoined());
        // After the join, challenge 60 counts three participants.
        assertEquals(Integer.valueOf(3), joined.getNumberOfParticipants());

        // The ranking uses the option with key "all", page 1, and the list is read by position.
        List<? extends ListItem> ranking = this.<List<? extends ListItem>>await((scope, c) -> app.leaderboard.getRankedUsers(60L, new ChallengeLeaderboardRankOption("all", "Everyone"), 1, c));
        ChallengeLeaderboardUserItem member = (ChallengeLeaderboardUserItem) ranking.get(2);
        assertEquals(5L, member.getUserId());
        // The member's rank and position agree: rank 3 at index 2, while index 0 holds the seeded
        // coach.
        assertEquals(Integer.valueOf(3), member.getRanking());
        assertEquals("Anna Member", member.getDisplayName());
        assertEquals("Carl Coach", ((ChallengeLeaderboardUserItem) ranking.get(0)).getDisplayName());
        // A challenge id the seed does not hold fails with 404.
        assertEquals(404, status(() -> app.challenge.getChallenge(61L).toBlocking().value()));
    }

    @Test
    public void aJoinedGroupListsTheMessagePostedToItAndItsLikes() throws Exception {
        List<String> names = new ArrayList<>();
        for (GroupOverviewItem group : app.groups.getCommunityGroups().toBlocking().value()) {
            names.add(group.getName());
        }
        // Community groups come back in the seed's order.
        assertEquals(List.of("Runners", "Yoga lovers", "Coaches corner"), names);
        assertEquals(GroupMembership.NONE, app.group.getGroup(9).toBlocking().value().getMembership());

        assertEquals(GroupMembership.MEMBER, app.group.join(9).toBlocking().value());
        // Joining group 10 returns REQUESTED instead of MEMBER, so that group takes a request
        // rather than an immediate membership.
        assertEquals(GroupMembership.REQUESTED, app.group.join(10).toBlocking().value());
        // Group 9's member count is 2 after the join.
        assertEquals(2, app.group.getGroup(9).toBlocking().value().getMemberCount());
        assertEquals(2, app.joinedGroups.getJoinedGroups().toBlocking().value().size());

        // The post goes to group 9, with null as its last argument.
        app.post.sendPost(ComposePostActivity.Type.GROUP, 9, "See you at yoga", null).toBlocking().value();
        List<StreamItem> messages = app.group.getMessages(9, 1).toBlocking().value();
        // Page 1 of the group's messages now holds two items, with the new post at index 0; its id
        // is then used to look the post up in the server's messages.
        assertEquals(2, messages.size());
        long posted = messages.get(0).getPost().getId();
        assertEquals(5L, messages.get(0).getPost().getUserId());
        assertEquals("See you at yoga", server.messages.get(posted).getString("message"));

        // Liking and commenting both take the item type, so the same calls serve messages and
        // social updates.
        app.streamItem.setLiked(StreamItem.Type.MESSAGE, posted, true).toBlocking().value();
        app.streamItem.addComment(StreamItem.Type.MESSAGE, posted, "Me too").toBlocking().value();
        assertEquals(5, app.messages.getLikers(posted).toBlocking().value().get(0).getUserId());
        assertEquals("Me too", app.streamItem.getComments(StreamItem.Type.MESSAGE, posted).toBlocking().value().get(0).getText());
        // Unliking social update 95 as member 5 leaves one liker.
        app.streamItem.setLiked(StreamItem.Type.SOCIAL_UPDATE, 95L, false).toBlocking().value();
        assertEquals(1, app.socialUpdates.getLikers(95L).toBlocking().value().size());

        // Leaving takes member 5's membership in group 9 back to none.
        app.group.leave(9).toBlocking().value();
        assertEquals(GroupMembership.NONE, app.group.getGroup(9).toBlocking().value().getMembership());
    }

    @Test
    public void theGroupsToPostInGoOnPastAPageWithoutOne() throws Exception {
        // The seeded groups are copied aside so that twenty new groups, ids 100 to 119, can be put
        // in front of them, and the seeded ones are then added back after them.
        Map<Long, JSONObject> seeded = new LinkedHashMap<>(server.communityGroups);
        server.communityGroups.clear();
        for (long id = 100; id < 120; id++) {
            server.communityGroups.put(id, new JSONObject().put("id", id).put("name", "Walkers " + id));
        }
        server.communityGroups.putAll(seeded);
        List<String> names = new ArrayList<>();
        // The search asks for page 1 with an empty query and true as its third argument. Getting
        // back the seeded group alone shows the search goes past the added groups, none of which
        // is returned, to reach it.
        for (SearchGroupsItem group : app.searchGroups.searchGroups("", 1, true).toBlocking().value()) {
            names.add(group.getName());
        }
        assertEquals(List.of("Runners"), names);
    }

    @Test
    public void aUsersProfileOpensAndAnUnknownUserIsNotFound() {
        // User 7 resolves to the user name "carl", and an id the seed lacks gives 404.
        assertEquals("carl", app.profile.retrieve(7).toBlocking().value().getUserName());
        assertEquals(404, status(() -> app.profile.retrieve(99).toBlocking().value()));
    }

    @Test
    public void theCoachsProfileIsMadeEditedAndKeptAndTheirMembersCreditsChange() throws Exception {
        // Signs in as coach 7 for this test; the requesters injected in setUp stay the same.
        signIn(7);
        // The coach has no profile yet, which shows as a 404 on the Retrofit response instead of
        // an exception.
        assertEquals(404, this.<retrofit2.Response<?>>await((scope, c) -> app.coachProfile.getCoachProfile(3L, 7L, false, c)).code());
        CoachProfileJsonModel created = new CoachProfileJsonModel();
        created.city = "Amsterdam";
        created.skills = List.of(new CoachProfileJsonModel.Skill());
        created.skills.get(0).name = "Running";
        // The profile is created with a city and one skill.
        assertTrue(this.<retrofit2.Response<Void>>await((scope, c) -> app.coachProfile.updateCoachProfile(3L, created, c)).isSuccessful());
        CoachProfileJsonModel profile = this.<retrofit2.Response<velrato.android.coaching.domain.api.CoachApiResult<CoachProfileJsonModel>>>await(
                (scope, c) -> app.coachProfile.getCoachProfile(3L, 7L, false, c)).body().result;
        assertEquals("Amsterdam", profile.city);
        // Fetched with false as the last argument, the profile comes back without skills, while
        // the fetch below with true includes them.
        assertNull(profile.skills);
        profile.city = "Utrecht";
        profile.bio = "Runs marathons";
        // saveCoachProfile changes the city and bio. The skill set at creation survives, because
        // the model saved here had no skills.
        assertTrue(this.<retrofit2.Response<Void>>await((scope, c) -> app.coachProfile.saveCoachProfile(3L, profile, c)).isSuccessful());
        CoachProfileJsonModel kept = this.<retrofit2.Response<velrato.android.coaching.domain.api.CoachApiResult<CoachProfileJsonModel>>>await(
                (scope, c) -> app.coachProfile.getCoachProfile(3L, 7L, true, c)).body().result;
        assertEquals("Utrecht", kept.city);
        assertEquals("Runs marathons", kept.bio);
        assertEquals("Running", kept.skills.get(0).name);

        // Member 100 of club 3 starts with a seeded credit balance of 5.
        List<ClubMemberCredit> credits = await((scope, c) -> app.credits.fetchCredits(3L, 100L, c));
        assertEquals(5, credits.get(0).getBalance());
        assertTrue(this.<retrofit2.Response<Void>>await((scope, c) -> app.credits.saveCredit(credits.get(0), -2, "Yoga", null, c)).isSuccessful());
        // After a change of -2 the balance is 3, so a change of -4 would leave -1, and the server
        // refuses it with 422. The stale credit object from before the first change is reused for
        // it.
        assertEquals(422, this.<retrofit2.Response<Void>>await((scope, c) -> app.credits.saveCredit(credits.get(0), -4, "Too many", null, c)).code());
        assertEquals(3, this.<List<ClubMemberCredit>>await((scope, c) -> app.credits.fetchCredits(3L, 100L, c)).get(0).getBalance());
        // The history of the class credits counted from time zero holds two entries.
        assertEquals(2, this.<List<?>>await((scope, c) -> app.credits.fetchCreditHistory(3L, 100L, "class", Timestamp.fromSeconds(0), c)).size());
        assertEquals("40001", this.<List<? extends velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel.ClubMemberDeviceJsonModel>>await(
                (scope, c) -> app.devices.getAllByPagination(3L, c)).get(0).device_id);
    }

    @Test
    public void anAccountConnectsToItsClubMemberWithThePasswordSentUnderThePublicAddress() throws Exception {
        // The public address is fetched from the URL stored under dev.ip_lookup_url, and its
        // response body goes into every connect request.
        String ip = app.http.get(VelratoAppBase.getPrefs().getString("dev.ip_lookup_url")).toBlocking().value().body;
        List<ClubMemberIdentifier> identifiers = List.of(new ClubMemberIdentifier(ClubMemberIdentifier.Type.MEMBER_NUMBER, "1001"));
        // With a member number that does not match, the connect fails with 422; the body is built
        // with a CryptLib instance.
        assertEquals(422, status(() -> app.clubMember.executeRequest(new ClubMemberConnectUserApiRequestPost(new ClubMemberConnectUserJsonRequestBody(
                new CryptLib(), "dana@example.com", "dana1234", List.of(new ClubMemberIdentifier(ClubMemberIdentifier.Type.MEMBER_NUMBER, "1002")), false, ip))).toBlocking().value()));

        app.clubMember.executeRequest(new ClubMemberConnectUserApiRequestPost(new ClubMemberConnectUserJsonRequestBody(
                new CryptLib(), "dana@example.com", "dana1234", identifiers, false, ip))).toBlocking().value();
        // After a connect that matches, the new account's email and password pass a credentials
        // check for club 3, and the result carries the first name.
        JSONObject dana = new JSONObject(app.access.checkCredentials("dana@example.com", "dana1234", 3L).toBlocking().value().body).getJSONObject("result");
        assertEquals("Dana", dana.getString("firstname"));
        // Connecting again with the same identifiers and true as the flag fails with 409.
        assertEquals(409, status(() -> app.clubMember.executeRequest(new ClubMemberConnectUserApiRequestPost(new ClubMemberConnectUserJsonRequestBody(
                new CryptLib(), "dana@example.com", "dana1234", identifiers, true, ip))).toBlocking().value()));
    }

    @Test
    public void anUploadedImageIsKeptAndAKnownQrCodeNamesWhatItStandsFor() throws Exception {
        // A 4 by 4 bitmap is uploaded, and the returned filename is the key under which the server
        // keeps the bytes.
        String filename = app.images.upload(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).toBlocking().value();
        assertTrue(server.images.get(filename).length > 0);
        // The parser resolves the code through the mapping API from the Retrofit client.
        QRCodeParser.QRCodeContent content = await((scope, c) -> QRCodeParser.INSTANCE.parse("SEED-PLAN-300", app.retrofit.getMappingApi(), c));
        assertEquals("plan", content.getType());
        assertEquals(300, content.getId());
        // A code that the server does not know resolves to null rather than to an error.
        assertNull(await((scope, c) -> QRCodeParser.INSTANCE.parse("UNKNOWN", app.retrofit.getMappingApi(), c)));
    }
}
