/*
 * Runs two sync tasks end to end against a local HTTP server, whose URL goes into dev.base_url
 * before each test so the tasks' API calls reach it. The helper builders wire each task's
 * collaborators by hand, the way injection would. The user task fetches the current user and maps
 * it into profile prefs. The settings task sends the local settings, then downloads the server
 * copy. Each test seeds the server's maps, blocks on the task's Single, then checks what the
 * server holds and what prefs now contain.
 */
package velrato.android.common.domain.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stub.server.PlatformStubServer;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.user.requester.UserRequester;
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser;
import velrato.android.common.domain.api.usersettings.requester.UserSettingsRequester;
import velrato.android.common.domain.db.user.UserDataMapper;
import velrato.android.common.domain.model.user.User;
import velrato.android.common.domain.model.user.UserMapper;
import velrato.android.common.domain.model.usersettings.UserSettingsMapper;
import velrato.android.common.domain.prefs.UserSettingsPrefsDataMapper;
import velrato.android.common.domain.prefs.VelratoPrefs;
import velrato.android.common.domain.sync.task.fooddefinition.FoodDefinitionSyncTask_Factory;
import velrato.android.common.domain.sync.task.user.UserSyncTask;
import velrato.android.common.domain.sync.task.usersettings.DownloadUserSettings;
import velrato.android.common.domain.sync.task.usersettings.SendUserSettings;
import velrato.android.common.domain.sync.task.usersettings.UserSettingsSyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class UserSyncTest {

    /**
     * A fresh server per test; its users and userSettings maps hold the data each test seeds, and
     * tearDown stops it.
     */
    private PlatformStubServer server;
    private VelratoPrefs prefs;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        prefs = VelratoAppBase.getPrefs();
        // Written before any task is built or run, so every request made during the test goes to
        // this server rather than a configured host.
        prefs.putString("dev.base_url", server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The requester fetches the current user, parses the response and maps it to a User; the data
     * mapper then stores that User in prefs.
     */
    private UserSyncTask userTask() {
        UserRequester requester = new UserRequester();
        // Every requester in this class takes its API client from the same static factory call.
        requester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        requester.apiResponseParser = new UserCurrentApiResponseParser();
        requester.userMapper = new UserMapper();
        UserSyncTask task = new UserSyncTask();
        task.userRequester = requester;
        task.userDataMapper = new UserDataMapper();
        return task;
    }

    private UserSettingsRequester settingsRequester() {
        UserSettingsRequester requester = new UserSettingsRequester();
        requester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        requester.userSettingsMapper = new UserSettingsMapper();
        requester.userDetails = new UserDetails();
        return requester;
    }

    /**
     * Download and send each get their own settings requester. Send also needs a settings mapper,
     * and both need the prefs data mapper to read or write the settings prefs.
     */
    private UserSettingsSyncTask settingsTask() {
        UserSettingsSyncTask task = new UserSettingsSyncTask();
        task.downloadUserSettings = new DownloadUserSettings();
        task.downloadUserSettings.userSettingsRequester = settingsRequester();
        task.downloadUserSettings.userSettingsPrefsDataMapper = new UserSettingsPrefsDataMapper();
        task.sendUserSettings = new SendUserSettings();
        task.sendUserSettings.userSettingsRequester = settingsRequester();
        task.sendUserSettings.userSettingsMapper = new UserSettingsMapper();
        task.sendUserSettings.userSettingsPrefsDataMapper = new UserSettingsPrefsDataMapper();
        return task;
    }

    @Test
    public void currentUserIsDownloadedIntoTheProfilePrefsAndReadBack() throws Exception {
        // Seeds user 42 with mixed units (cm length, lbs weight), a timestamp in seconds and two
        // club lists, so the checks below can see the unit flags, the millisecond scaling and the
        // club filtering.
        server.users.put(42L, new JSONObject().put("user_id", 42).put("username", "ann").put("name", "Ann Example")
                .put("lang", "nl").put("gender", "f").put("length", 170).put("length_unit", "cm").put("weight", 140).put("weight_unit", "lbs")
                .put("pro", true).put("timestamp_edit", 1600000000L).put("clubs", new JSONArray().put(5).put(7))
                .put("admin_clubs", new JSONArray().put(7).put(9)));
        // The server answers the current-user call with this id.
        server.currentUserId = 42;

        // Blocking on the Single makes the whole fetch-and-store finish before the asserts; it
        // emits 1 here.
        assertEquals(1, userTask().createSyncSingle().toBlocking().value().intValue());

        assertEquals(42, prefs.getUserId());
        assertEquals("Ann Example", prefs.getString("profile.fullname"));
        assertEquals("nl", prefs.getString("profile.language"));
        assertEquals("f", prefs.getString("profile.gender"));
        assertTrue(prefs.isProMember());
        // cm makes length metric while lbs makes weight non-metric; the next line shows the weight
        // 140 is stored as given, not converted to kg.
        assertTrue(prefs.isLengthMetric());
        assertFalse(prefs.isWeightMetric());
        assertEquals(140f, prefs.getFloat("profile.weight", 0f), 0f);
        // 1600000000 seconds is stored as 1600000000000 ms, so the edit timestamp is scaled by
        // 1000.
        assertEquals(1600000000000L, prefs.getLong("profile.lastmodified", 0L));
        // Lists are stored with a bar before, between and after the ids, so [5, 7] becomes
        // "|5|7|".
        assertEquals("|5|7|", prefs.getString("profile.clubs"));
        // Admin clubs [7, 9] keep only 7, the one also in clubs; 9 is dropped.
        assertEquals("|7|", prefs.getString("profile.admin_clubs"));
        // The primary club is the first stored club, 5.
        assertEquals(5, prefs.getPrimaryClubId());

        // Reads the user back from prefs through a fresh mapper, showing the stored form
        // round-trips. A full name alone leaves firstName null.
        UserMapper mapper = new UserMapper();
        mapper.userDetails = new UserDetails();
        User stored = mapper.getCurrentUser();
        assertEquals(42, stored.userId);
        assertEquals("Ann Example", stored.fullName);
        assertNull(stored.firstName);
        assertEquals(WeightUnit.LBS, stored.getWeightUnit());
        assertEquals(Arrays.asList(5, 7), stored.clubs);
        assertEquals(Arrays.asList(7), stored.adminClubs);
    }

    @Test
    public void userSettingsArePushedThenPulled() throws Exception {
        // The user id must be in prefs for the settings requester to address user 42.
        prefs.putInt("profile.userid", 42);
        prefs.putInt("usersettings.selected_period", 2);
        // The server starts with period 0 and filter level 3, while the local period is 2.
        server.userSettings.put(42L, new JSONObject().put("selected_period", 0).put("workout_filter_level", 3));

        // The settings task emits 2 here.
        assertEquals(2, settingsTask().createSyncSingle().toBlocking().value().intValue());

        // The server now has the local 2 instead of its 0, so the push ran first. The pull then
        // brought filter level 3 into prefs without reverting the period.
        assertEquals(2, server.userSettings.get(42L).getInt("selected_period"));
        assertEquals(2, prefs.getInt("usersettings.selected_period", -1));
        assertEquals(3, prefs.getInt("usersettings.workout_filter_level", -1));
    }
}
