/*
 * Checks that InsertUser writes a User into the profile prefs and the club_member table. user()
 * builds user 1234 with a height in centimetres, a weight in pounds, an empty language, admin
 * clubs 7 and 9 and bookmarks 3 and 4. Only the club ids and memberships change between calls. The
 * first test inserts a member of clubs 5 and 7; the second shows that an empty club list clears
 * the club prefs and feature flags.
 */
package velrato.android.common.domain.db.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.unit.Height;
import velrato.android.common.data.unit.HeightUnit;
import velrato.android.common.data.unit.Weight;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.db.user.operation.InsertUser;
import velrato.android.common.domain.model.club.CoachMembership;
import velrato.android.common.domain.model.user.User;
import velrato.android.common.domain.prefs.VelratoPrefs;
import velrato.android.common.injection.CommonInjector;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class InsertUserTest {

    private static User user(List<Integer> clubs, List<CoachMembership> memberships) {
        User user = new User();
        user.userId = 1234;
        user.username = "ann";
        user.fullName = "Ann Example";
        // The test expects an empty language to be stored as "en".
        user.language = "";
        // A height in CM makes the length pref metric; the LBS weight below makes the weight pref
        // not metric.
        user.length = new Height(170, HeightUnit.CM);
        user.weight = new Weight(65, WeightUnit.LBS);
        user.clubs = clubs;
        user.adminClubs = Arrays.asList(7, 9);
        user.clubMemberships = memberships;
        user.friendBookmarksArray = Arrays.asList("3", "4");
        return user;
    }

    @Test
    public void userIsStoredInProfilePrefsAndClubMembersTable() {
        VelratoPrefs prefs = VelratoAppBase.getPrefs();
        // Existing bookmarks are 4 then 8; after the insert, 8 is gone because the user lacks it,
        // 4 keeps first place and 3 is appended.
        prefs.setFriendBookmarks(new java.util.LinkedHashSet<>(Arrays.asList("4", "8")));

        new InsertUser(user(Arrays.asList(5, 7), Arrays.asList(new CoachMembership(51, 5, CoachMembership.Type.FREE), new CoachMembership(71, 7, CoachMembership.Type.FREE)))).execute();

        assertEquals(1234, prefs.getUserId());
        assertEquals("en", prefs.getString("profile.language"));
        assertEquals("Ann Example", prefs.getString("profile.fullname"));
        assertEquals("-", prefs.getString("profile.firstname"));
        assertTrue(prefs.getBoolean("profile.length_uses_metric", false));
        assertFalse(prefs.getBoolean("profile.weight_uses_metric", true));
        // Club ids are joined with a bar before, between and after: [5, 7] gives "|5|7|".
        assertEquals("|5|7|", prefs.getString("profile.clubs"));
        // Only admin clubs that the user is a member of are kept.
        assertEquals("|7|", prefs.getString("profile.admin_clubs"));
        // The first club, 5, becomes the primary club, and its membership's id 51 becomes the
        // member id.
        assertEquals(5L, prefs.getPrimaryClubId());
        assertEquals(51L, prefs.getLong("member.member_id", 0));
        // Bookmarks still in the updated list keep their place, new ones follow.
        assertEquals(new java.util.LinkedHashSet<>(Arrays.asList("4", "3")), prefs.getFriendBookmarks());

        try (Cursor cursor = CommonInjector.getApplicationComponent().getDatabase()
                .rawQuery("SELECT member_id FROM club_member WHERE user_id = ? ORDER BY member_id", new String[]{"1234"})) {
            // One row is expected for each of the two memberships.
            assertEquals(2, cursor.getCount());
        }
    }

    @Test
    public void userWithoutClubsClearsTheStoredClubsAndFeatures() {
        VelratoPrefs prefs = VelratoAppBase.getPrefs();
        // Club and feature prefs are seeded so their clearing can be seen.
        prefs.putLong("profile.primary_club", 5);
        prefs.putString("profile.clubs", "|5|");
        prefs.putBoolean("feature.enable_habits", true);

        // Memberships are null here, not just empty.
        new InsertUser(user(List.of(), null)).execute();

        assertFalse(prefs.hasPrimaryClub());
        assertEquals(null, prefs.getString("profile.clubs"));
        // The feature pref is removed outright, not set to false.
        assertFalse(prefs.getPreferences().contains("feature.enable_habits"));
        // With no clubs, neither admin club 7 nor 9 is kept, so the pref is removed.
        assertEquals(null, prefs.getString("profile.admin_clubs"));
    }
}
