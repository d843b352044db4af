/*
 * Exercises the user search and user followings requesters against a local stub server, turning
 * each response into a list of names through UserCompactApiResponseParser. setUp points the base
 * URL pref at the stub, signs in user 1, seeds four users and gives user 1 two followings. Each
 * test takes its api client, and user details where needed, from static
 * FoodDefinitionSyncTask_Factory helpers, executes a request and blocks for its value. tearDown
 * stops the server after each test.
 */
package velrato.android.common.domain.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.server.PlatformStubServer;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.api.errorhandling.HttpError;
import velrato.android.common.data.api.response.ApiResponse;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.api.userfollowings.request.UserFollowingsApiRequestGet;
import velrato.android.common.domain.api.userfollowings.requester.UserFollowingsRequester;
import velrato.android.common.domain.api.usersearch.request.UserSearchApiRequestGet;
import velrato.android.common.domain.api.usersearch.requester.UserSearchRequester;
import velrato.android.common.domain.sync.task.fooddefinition.FoodDefinitionSyncTask_Factory;

/** The social user search's two sources, paged through the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class UserListRequestersTest {

    private PlatformStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        // With the base URL pref set here, requests made in the tests go to the stub.
        VelratoAppBase.getPrefs().putString("dev.base_url", server.getBaseUrl());
        VelratoAppBase.getPrefs().putInt("profile.userid", 1);
        for (String name : new String[]{"Me", "Anna", "Bob", "Hannah"}) {
            // The id follows the map size, so the names get ids in array order: Me 1, Anna 2, Bob
            // 3, Hannah 4.
            long id = server.users.size() + 1;
            server.users.put(id, new JSONObject().put("id", id).put("name", name));
        }
        // The followings are listed as 4 then 3, and that order is kept in the response, so Hannah
        // comes before Bob.
        server.followings.put(1L, List.of(4L, 3L));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Keeps response order; optString gives "" for a user without a name.
     */
    private static List<String> names(ApiResponse response) {
        List<String> names = new ArrayList<>();
        for (JSONObject user : new UserCompactApiResponseParser().parse(response)) {
            names.add(user.optString("name"));
        }
        return names;
    }

    @Test
    public void searchPagesThroughTheMembersWhoseNameHoldsTheQuery() {
        UserSearchRequester requester = new UserSearchRequester();
        requester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        // The query matches case-insensitively, so "ANN" and "ann" both hit Anna and Hannah. With
        // a limit of 1, starting at 0 gives Anna and starting at 1 gives Hannah.
        assertEquals(List.of("Anna"), names(requester.executeRequest(new UserSearchApiRequestGet("ANN", 0, 1)).toBlocking().value()));
        assertEquals(List.of("Hannah"), names(requester.executeRequest(new UserSearchApiRequestGet("ann", 1, 1)).toBlocking().value()));
        // An empty query matches all four users, the signed-in user included.
        assertEquals(4, names(requester.executeRequest(new UserSearchApiRequestGet("", 0, 20)).toBlocking().value()).size());
    }

    @Test
    public void followingsAreTheSignedInUsersAndAnErrorStatusFails() {
        UserFollowingsRequester requester = new UserFollowingsRequester();
        requester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        requester.userDetails = FoodDefinitionSyncTask_Factory.userDetails();
        // This is expected to be user 1, from the profile pref set in setUp.
        int userId = requester.userDetails.getUserId();
        assertEquals(List.of("Hannah", "Bob"), names(requester.executeRequest(new UserFollowingsApiRequestGet(userId, 0, 20)).toBlocking().value()));
        // The second argument acts as an offset: with 20 per page, starting at 1 skips Hannah and
        // leaves Bob.
        assertEquals(List.of("Bob"), names(requester.executeRequest(new UserFollowingsApiRequestGet(userId, 1, 20)).toBlocking().value()));
        try {
            // User 99 is unknown to the stub, which answers 404.
            requester.executeRequest(new UserFollowingsApiRequestGet(99, 0, 20)).toBlocking().value();
            fail();
        } catch (RuntimeException e) {
            // The test expects the HttpError, carrying the response status, to arrive as the cause
            // of the RuntimeException thrown by the blocking read.
            assertEquals(404, ((HttpError) e.getCause()).getResponse().statusCode);
        }
    }
}
