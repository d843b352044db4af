/*
 * Robolectric tests of ClubFeatures, whose getters answer from VelratoPrefs keys read at call
 * time. setUp fills the context and userDetails fields by hand. The tests contrast a club member,
 * marked by the "profile.clubs" list, with a user who belongs to no club.
 */
package velrato.android.common.domain.model.club;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.model.club.feature.ClubFeatureOption;
import velrato.android.common.domain.prefs.VelratoPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ClubFeaturesTest {

    private ClubFeatures features;
    private VelratoPrefs prefs;

    @Before
    public void setUp() {
        features = new ClubFeatures();
        features.context = RuntimeEnvironment.getApplication();
        features.userDetails = new UserDetails();
        prefs = VelratoAppBase.getPrefs();
    }

    @Test
    public void clubPlansNeedTheActivityCalendarForClubMembers() {
        // "|5|" makes the user a member of club 5; for members, club plans are expected only when
        // the activity calendar flag is also on.
        prefs.putString("profile.clubs", "|5|");
        prefs.putBoolean("feature.enable_club_plans", true);
        prefs.putBoolean("feature.enable_activity_calendar", false);
        assertFalse(features.getHasClubPlans());

        prefs.putBoolean("feature.enable_activity_calendar", true);
        assertTrue(features.getHasClubPlans());
        // Club members get no habits unless the club enables them.
        assertFalse(features.getHasHabits());
    }

    @Test
    public void usersOutsideClubsHaveAllFeaturesButHabitsCanBeDisabled() {
        // With no "profile.clubs" stored, every feature checked below counts as on, although the
        // calendar and community flags are false.
        prefs.putBoolean("feature.enable_activity_calendar", false);
        prefs.putBoolean("feature.enable_community", false);
        assertTrue(features.getHasClubPlans());
        assertTrue(features.getHasCommunity());
        assertTrue(features.getHasActivityRpe());
        assertTrue(features.getHasHabits());

        // For a user outside clubs, this pref is what turns habits off.
        prefs.putBoolean("profile.habits_disabled", true);
        assertFalse(features.getHasHabits());
    }

    @Test
    public void unknownFeatureIsEnabledButAnyClubFeatureIsNot() {
        // FITZONE has no stored flag and still counts as enabled, while isEnabledByAnyClub answers
        // false because no club has enabled SCHEDULE.
        assertTrue(features.isFeatureEnabled(ClubFeatureOption.FITZONE));
        assertFalse(features.isEnabledByAnyClub(ClubFeatureOption.SCHEDULE));
    }
}
