/*
 * Tests that SwitchClub moves the primary club, the member id and the member's club id to the
 * chosen ClubMember, and drops the settings stored for the old club; the Single it returns emits
 * that same member when it finishes.
 */
package velrato.android.common.domain.multiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.db.clubmember.ClubMemberInteractor;
import velrato.android.common.domain.model.club.member.ClubMember;
import velrato.android.common.domain.prefs.VelratoPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SwitchClubTest {

    @Test
    public void switchingMakesTheMembersClubPrimaryAndDropsTheOldClubsSettings() {
        VelratoPrefs prefs = VelratoAppBase.getPrefs();
        // State for the old club 5 is stored first, so each assertion afterwards can show a value
        // that was replaced or cleared.
        prefs.putLong("profile.primary_club", 5);
        prefs.putLong("member.member_id", 51);
        prefs.putString("primary_club.logo", "old.png");
        prefs.putBoolean("feature.enable_habits", false);
        SwitchClub switchClub = new SwitchClub();
        switchClub.clubMemberInteractor = new ClubMemberInteractor();

        // The assertions below read 72 back as the member id and 7 as the club id.
        ClubMember member = new ClubMember(72, 7, 1234);
        assertEquals(member, switchClub.switchClub(member).toBlocking().value());

        assertEquals(7L, prefs.getPrimaryClubId());
        assertEquals(72L, prefs.getLong("member.member_id", 0));
        assertEquals(7L, prefs.getLong("member.club_id", 0));
        // The old club's logo is gone, and the habits flag reads back with its default of true, so
        // the stored false no longer applies.
        assertNull(prefs.getString("primary_club.logo"));
        assertTrue(prefs.getBoolean("feature.enable_habits", true));
    }
}
