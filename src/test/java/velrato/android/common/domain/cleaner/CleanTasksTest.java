package velrato.android.common.domain.cleaner;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.cleaner.task.club.ClubFeaturesCleanTask;
import velrato.android.common.domain.cleaner.task.club.ClubGoalsCleanTask;
import velrato.android.common.domain.cleaner.task.club.ClubMemberCleanTask;
import velrato.android.common.domain.cleaner.task.club.ClubsCleanTask;
import velrato.android.common.domain.cleaner.task.user.FoodPlanCleanTask;
import velrato.android.common.domain.cleaner.task.user.UserCleanTask;
import velrato.android.common.domain.db.club.ClubDataMapper;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureDataMapper;
import velrato.android.common.domain.db.clubgoal.ClubGoalDataMapper;
import velrato.android.common.domain.db.clubmember.ClubMemberDataMapper;
import velrato.android.common.injection.CommonInjector;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CleanTasksTest {

    /**
     * The order must match the parameters of assertRows, which compares them index by index.
     */
    private static final String[] TABLES = {"club", "club_feature", "club_member", "club_goal", "food_plan", "user_info"};

    private SQLiteDatabase database;

    @Before
    public void setUp() {
        // The tasks must work on this same database for the counts below to change.
        database = CommonInjector.getApplicationComponent().getDatabase();
        for (String table : TABLES) {
            insertRow(table);
        }
    }

    /** One row holding 1 in each column, whatever the table's columns are. */
    private void insertRow(String table) {
        ContentValues values = new ContentValues();
        try (Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                // _id is left out so SQLite assigns it.
                if (!cursor.getString(1).equals("_id")) {
                    values.put(cursor.getString(1), 1);
                }
            }
        }
        // insertOrThrow makes a failed insert stop setUp; plain insert would return -1 and leave
        // the table empty unnoticed.
        database.insertOrThrow(table, null, values);
    }

    private void assertRows(int club, int feature, int member, int goal, int foodPlan, int user) {
        int[] expected = {club, feature, member, goal, foodPlan, user};
        for (int i = 0; i < TABLES.length; i++) {
            // The table name is passed as the assertion message, so a failure names the table
            // whose count is off.
            try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + TABLES[i], null)) {
                cursor.moveToFirst();
                assertEquals(TABLES[i], expected[i], cursor.getInt(0));
            }
        }
    }

    @Test
    public void eachTaskClearsOnlyWhatItsNameSays() {
        ClubsCleanTask clubs = new ClubsCleanTask();
        clubs.clubDataMapper = new ClubDataMapper();
        // The return value matches the one seeded club row.
        assertEquals(1, clubs.clean());
        assertRows(0, 1, 1, 1, 1, 1);

        ClubFeaturesCleanTask features = new ClubFeaturesCleanTask();
        features.clubFeatureDataMapper = new ClubFeatureDataMapper();
        features.clean();
        assertRows(0, 0, 1, 1, 1, 1);

        ClubMemberCleanTask members = new ClubMemberCleanTask();
        members.clubMemberDataMapper = new ClubMemberDataMapper();
        members.clean();
        assertRows(0, 0, 0, 1, 1, 1);

        ClubGoalsCleanTask goals = new ClubGoalsCleanTask();
        goals.clubGoalDataMapper = new ClubGoalDataMapper();
        goals.clean();
        assertRows(0, 0, 0, 0, 1, 1);

        // FoodPlanCleanTask runs here without any injected mapper.
        new FoodPlanCleanTask().clean();
        assertRows(0, 0, 0, 0, 0, 1);
    }

    @Test
    public void userTaskClearsTheUsersAndTheProfileButNotOtherPrefs() {
        // User id 12 is set so that its reset to 0 is visible; the base URL is an unrelated pref
        // that must stay.
        VelratoAppBase.getPrefs().putInt("profile.userid", 12);
        VelratoAppBase.getPrefs().putString("dev.base_url", "http://127.0.0.1:1/");
        UserCleanTask task = new UserCleanTask();
        task.context = RuntimeEnvironment.getApplication();

        // One user row was seeded, and one is reported.
        assertEquals(1, task.clean());

        // Only user_info is emptied; the club and food plan rows remain.
        assertRows(1, 1, 1, 1, 1, 0);
        assertEquals(0, VelratoAppBase.getPrefs().getUserId());
        assertEquals("http://127.0.0.1:1/", VelratoAppBase.getPrefs().getString("dev.base_url"));
    }
}
