/*
 * Robolectric tests, run under TestApp, that drive GenderRepository and GoalRetrieveInteractor
 * only through the shared VelratoPrefs store and the club goal table. Each step writes preference
 * keys first and queries afterwards, so the results follow the prefs as they stand at call time,
 * not at construction. The gender test reuses one repository across three feature and gender
 * combinations. The goal test reads the defaults with no club goals stored, then stores goals for
 * two clubs and checks that only the primary club's goal is put in front of the defaults.
 */
package velrato.android.common.domain.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.db.clubgoal.ClubGoalDataMapper;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.clubgoal.ClubGoal;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.gender.Gender;
import velrato.android.common.domain.model.gender.GenderRepository;
import velrato.android.common.domain.model.goal.DefaultGoalOption;
import velrato.android.common.domain.model.goal.Goal;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.domain.prefs.VelratoPrefs;
import velrato.android.common.injection.CommonInjector;

/** The option lists that the profile and workout screens offer: genders and workout goals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GenderAndGoalOptionsTest {

    private VelratoPrefs prefs;

    @Before
    public void setUp() {
        // The app-wide prefs object; every scenario is set up by writing keys into it rather than
        // by passing values to the objects under test.
        prefs = VelratoAppBase.getPrefs();
    }

    @Test
    public void extraGendersNeedTheClubFeatureOrTheUsersOwnGender() {
        ClubFeatures features = new ClubFeatures();
        features.context = RuntimeEnvironment.getApplication();
        features.userDetails = new UserDetails();
        // Built once and never rebuilt, so the changing answers below rely on getGenders reading
        // the prefs on every call.
        GenderRepository repository = new GenderRepository(features, new UserDetails());

        prefs.putBoolean("feature.enable_additional_gender_options", false);
        prefs.putString("profile.gender", "m");
        // With the extra-options feature off and a stored gender of "m", only the two basic
        // genders are offered.
        assertEquals(asList(Gender.MALE, Gender.FEMALE), repository.getGenders(false));

        prefs.putString("profile.gender", "o");
        // The stored gender becomes "o" and the argument becomes true in the same step, so this
        // case alone does not show which of the two adds OTHER and UNKNOWN.
        assertEquals(asList(Gender.MALE, Gender.FEMALE, Gender.OTHER, Gender.UNKNOWN), repository.getGenders(true));

        prefs.putBoolean("feature.enable_additional_gender_options", true);
        prefs.putString("profile.gender", "f");
        // With the feature on and gender "f", the list ends in PREFER_NOT_TO_SAY instead of
        // UNKNOWN, even with the argument false.
        assertEquals(asList(Gender.MALE, Gender.FEMALE, Gender.OTHER, Gender.PREFER_NOT_TO_SAY), repository.getGenders(false));
    }

    @Test
    public void clubGoalsReplaceTheDefaultOnesWhichStayForExistingWorkouts() {
        GoalRetrieveInteractor interactor = new GoalRetrieveInteractor();
        // The interactor's fields are filled by hand, and the fresh repository also needs its
        // mapper set in the next lines before retrieveGoals can be called.
        interactor.resourceRetriever = CommonInjector.getApplicationComponent().getResourceRetriever();
        interactor.clubGoalRepository = new ClubGoalRepository();
        interactor.clubGoalRepository.clubGoalMapper = new ClubGoalMapper();
        // Club 7 becomes primary; only goals stored under this id may appear in the list.
        prefs.putLong("profile.primary_club", 7L);

        List<Goal> defaults = interactor.retrieveGoals().toBlocking().value();
        // With no club goals stored there is exactly one Goal per DefaultGoalOption, the first one
        // enabled, and no current goal because "intake_selected_goal" is unset.
        assertEquals(DefaultGoalOption.values().length, defaults.size());
        assertTrue(defaults.get(0).isEnabled());
        assertNull(interactor.getCurrentGoal());

        new ClubGoalDataMapper().replaceGoals(7L, asList(new ClubGoal(101L, 7L, "Run a marathon", "custom", 0.0)));
        // A goal for club 8 is stored as a distractor: the expected size of 1 plus the defaults
        // shows that it is filtered out.
        new ClubGoalDataMapper().replaceGoals(8L, asList(new ClubGoal(102L, 8L, "Other club", "custom", 0.0)));
        List<Goal> goals = interactor.retrieveGoals().toBlocking().value();
        // The club goal comes first and is enabled; the default after it is now disabled but still
        // listed, so workouts that already use it can show it.
        assertEquals(1 + DefaultGoalOption.values().length, goals.size());
        assertEquals("Run a marathon", goals.get(0).getTitle());
        assertTrue(goals.get(0).isEnabled());
        assertFalse(goals.get(1).isEnabled());

        // The current goal is found by matching the stored id 101 against the club goal's id.
        prefs.putLong("intake_selected_goal", 101L);
        assertEquals("Run a marathon", interactor.getCurrentGoal().getTitle());
    }
}
