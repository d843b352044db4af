package velrato.android.common.domain.model.usercompact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import velrato.android.common.TestApp;
import velrato.android.common.domain.model.userprofile.UserProfile;
import velrato.android.common.domain.model.userprofile.UserProfileMapper;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class UserMappersTest {

    @Test
    public void usersOfTheApiBecomeCompactUsersAndProfiles() throws Exception {
        JSONArray result = new JSONArray("[{\"user_id\": 12, \"username\": \"ann\", \"avatar\": \"a.png\"},"
                + " {\"user_id\": 13, \"username\": \"bob\"}]");

        List<UserCompact> users = new UserCompactMapper().mapList(result);

        assertEquals(2, users.size());
        assertEquals(12, users.get(0).getUserId());
        assertEquals("ann", users.get(0).getUserName());
        assertEquals("a.png", users.get(0).getAvatar());
        assertNull(users.get(1).getAvatar());

        UserProfile profile = new UserProfileMapper().map(new JSONObject("{\"user_id\": 13, \"username\": \"bob\"}"));
        assertEquals(13, profile.getUserId());
        assertEquals("bob", profile.getUserName());
    }
}
