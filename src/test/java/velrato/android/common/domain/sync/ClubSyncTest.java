/*
 * Runs ClubSyncTask end to end against PlatformStubServer, an in-process HTTP stub whose clubs map
 * stands for the server's data. setUp points the app at it through "dev.base_url" and makes club 7
 * primary. serverClub builds and registers a full club JSON, sync() runs one pass and returns the
 * count it reports, and rows() reads one column of a local table back as a comma-separated string.
 * The tests cover the first download, removal of what the server dropped on a later pass, and a
 * failed download that must leave the earlier data and timestamp alone.
 */
package velrato.android.common.domain.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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

import java.util.Set;

import stub.server.PlatformStubServer;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.api.qrcode.QrCodeProvider;
import velrato.android.common.domain.model.club.Club;
import velrato.android.common.domain.prefs.VelratoPrefs;
import velrato.android.common.domain.sync.task.club.ClubAppSettingsSyncTask_Factory;
import velrato.android.common.domain.sync.task.club.ClubSyncTask;
import velrato.android.common.domain.sync.task.club.ClubSyncTask_Factory;
import velrato.android.common.injection.CommonInjector;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ClubSyncTest {

    /**
     * A new stub per test, stopped in tearDown so each test starts with an empty server.
     */
    private PlatformStubServer server;
    private SQLiteDatabase database;
    private VelratoPrefs prefs;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        prefs = VelratoAppBase.getPrefs();
        prefs.putString("dev.base_url", server.getBaseUrl());
        prefs.putLong("profile.primary_club", 7);
        database = CommonInjector.getApplicationComponent().getDatabase();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A banner row as the server sends it; passing deleted 1 builds a banner the sync must not
     * keep.
     */
    private static JSONObject banner(long id, long clubId, int deleted) throws Exception {
        return new JSONObject().put("id", id).put("title", "Banner " + id).put("image", "b.png").put("link", "").put("app_link", "")
                .put("app_link_data", "").put("valid_from", JSONObject.NULL).put("valid_till", 2000000000L).put("club_id", clubId)
                .put("target", 0).put("deleted", deleted).put("created", 1600000000L).put("modified", 1600000000L);
    }

    /**
     * Every id is derived from the club id so each local table can be checked: for club 7 the
     * subscribed content id is 47, the banners are 70 (kept) and 71 (deleted), and the goal is
     * 700. The given feature is set to 1, and enable_schedule to 0.
     */
    private JSONObject serverClub(long id, String name, String feature) throws Exception {
        JSONObject club = new JSONObject().put("id", id).put("name", name).put("url_id", "club-" + id).put("domain", "club" + id)
                .put("logo", "logo-" + id + ".png").put("lang", "nl").put("gps_location", "52.37,4.89").put("active", 1)
                .put("qr_code_provider", "resamania")
                .put("opening_periods", new JSONArray().put(new JSONObject().put("day", 1).put("open", "07:00").put("close", "22:00")))
                .put("features", new JSONObject().put(feature, 1).put("enable_schedule", 0))
                .put("subscribed_content", new JSONArray().put(new JSONObject().put("content_type", "plan").put("content_id", 40 + id)))
                .put("banners", new JSONArray().put(banner(id * 10, id, 0)).put(banner(id * 10 + 1, id, 1)))
                .put("goals", new JSONArray().put(new JSONObject().put("id", id * 100).put("title", "Workouts").put("type", "workouts").put("target", 12)))
                .put("app_settings", new JSONObject()
                        .put("custom_home_screen", new JSONObject().put("background_color", "112233").put("use_background_image", 1).put("items_per_row", 3))
                        .put("navigation_items", new JSONArray().put(new JSONObject().put("id", id).put("title", "Schedule").put("type", "schedule").put("position", 1))));
        // Registering the club makes the stub serve it; the JSON is returned so a test can change
        // it before the next sync.
        server.clubs.put(id, club);
        return club;
    }

    private int sync() {
        // Builds the task through its generated factory and blocks until the Single emits, so a
        // failed pass surfaces here as a thrown RuntimeException.
        return ((ClubSyncTask) new ClubSyncTask_Factory().get()).createSyncSingle().toBlocking().value().intValue();
    }

    private String rows(String table, String column) {
        StringBuilder values = new StringBuilder();
        // The table argument is spliced into the SQL, so callers can add a WHERE clause to it;
        // ORDER BY 1 sorts on the selected column, giving multi-row results a fixed order to
        // compare.
        try (Cursor cursor = database.rawQuery("SELECT " + column + " FROM " + table + " ORDER BY 1", null)) {
            while (cursor.moveToNext()) {
                values.append(values.length() == 0 ? "" : ",").append(cursor.getString(0));
            }
        }
        return values.toString();
    }

    private Set<String> enabledByAnyClub() {
        // The empty default lets the set be compared even when no sync has stored it.
        return prefs.getStringSet("club_features_enabled_by_any_club", Set.of());
    }

    @Test
    public void syncStoresTheUsersClubsWithEverythingThatBelongsToThem() throws Exception {
        serverClub(7, "Gym Seven", "enable_fitzone");

        // One club on the server gives a count of 1.
        assertEquals(1, sync());

        Club club = ClubAppSettingsSyncTask_Factory.clubRepository().getPrimaryClub();
        assertEquals("Gym Seven", club.getName());
        assertEquals(QrCodeProvider.RESAMANIA, club.getQrCodeProvider());
        assertEquals("22:00", club.getOpeningPeriods().get(0).getClose());
        // Only the feature sent as 1 is stored as enabled, and the any-club set holds its name
        // without the "enable_" prefix.
        assertEquals("enable_fitzone", rows("club_feature WHERE enabled = 1", "feature"));
        assertEquals(Set.of("FITZONE"), enabledByAnyClub());
        assertEquals("47", rows("club_subscribed_content", "content_id"));
        // Banner 71 was sent with deleted 1, so only 70 is stored.
        assertEquals("70", rows("banner", "id"));
        assertEquals("700", rows("club_goal", "id"));
        assertEquals("Schedule", rows("navigation_item", "title"));
        assertEquals("112233", rows("custom_home_screen_settings", "background_color"));
        // Part of the primary club's data also lands in prefs, not only in tables.
        assertEquals(3, prefs.getInt("primary_club.items_per_row", 0));
        assertEquals("logo-7.png", prefs.getString("primary_club.logo", ""));
        assertTrue(CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.CLUB).getMillis() > 0);
    }

    @Test
    public void clubsAndBannersRemovedOnTheServerAreRemovedLocally() throws Exception {
        serverClub(7, "Gym Seven", "enable_fitzone");
        JSONObject other = serverClub(8, "Gym Eight", "enable_activity_rpe");
        // Both clubs' features join the any-club set.
        assertEquals(2, sync());
        assertEquals(Set.of("FITZONE", "ACTIVITY_RPE"), enabledByAnyClub());

        // Club 7 disappears from the server, and club 8's banners are replaced by a deleted 80 and
        // a new 82.
        server.clubs.remove(7L);
        other.put("banners", new JSONArray().put(banner(80, 8, 1)).put(banner(82, 8, 0)));
        assertEquals(1, sync());

        assertEquals("8", rows("club", "id"));
        // DISTINCT club_id shows that club 7's feature rows went with the club.
        assertEquals("8", rows("club_feature", "DISTINCT club_id"));
        assertEquals("48", rows("club_subscribed_content", "content_id"));
        // Only 82 remains: 80 arrives deleted, and 81 was already sent deleted in the first pass.
        assertEquals("82", rows("banner WHERE club_id = 8", "id"));
        // The any-club set is rebuilt from the clubs still stored, so FITZONE leaves with club 7.
        assertEquals(Set.of("ACTIVITY_RPE"), enabledByAnyClub());
    }

    @Test
    public void failedDownloadKeepsTheStoredClubsAndFailsTheSync() throws Exception {
        serverClub(7, "Gym Seven", "enable_fitzone");
        sync();
        long syncedAt = CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.CLUB).getMillis();
        // The stub does not serve this path, so the club download fails.
        prefs.putString("dev.base_url", server.getBaseUrl() + "/elsewhere");

        try {
            sync();
            fail("the sync finished without the clubs");
        } catch (RuntimeException expected) {
            // The stored club and the last sync time both survive the failed pass.
            assertEquals("7", rows("club", "id"));
            assertEquals(syncedAt, CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.CLUB).getMillis());
        }
        // The any-club set from the earlier sync is not cleared by the failure either.
        assertFalse(enabledByAnyClub().isEmpty());
    }
}
