/*
 * Checks that signing out empties the user's data while each clean task removes only its own rows.
 * Each test seeds real tables of the test application's database through insertRow, runs the full
 * cleaner or a single task, and reads back what is left with count. wiredCleaner builds the
 * cleaner by hand, setting every task field and the data mappers each task holds; a field it
 * leaves unset stays null. The whole-cleaner tests look at tables and prefs afterwards, while the
 * single-task tests also check the row counts that clean() returns.
 */
package velrato.android.virtuagym.domain.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import velrato.android.activity_core.domain.cleaner.ActivityDefinitionCleanTask;
import velrato.android.activity_core.domain.cleaner.ClubSubscribedContentCleanTask;
import velrato.android.activity_core.domain.cleaner.PlanInstanceCleanTask;
import velrato.android.activity_core.domain.cleaner.UserActivitiesCleanTask;
import velrato.android.coaching.domain.db.client.CoachClientDataMapper;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.cleaner.task.club.ClubFeaturesCleanTask;
import velrato.android.common.domain.cleaner.task.club.ClubGoalsCleanTask;
import velrato.android.common.domain.cleaner.task.club.ClubMemberCleanTask;
import velrato.android.common.domain.cleaner.task.club.ClubsCleanTask;
import velrato.android.common.domain.cleaner.task.user.FoodPlanCleanTask;
import velrato.android.common.domain.cleaner.task.user.UserCleanTask;
import velrato.android.common.domain.db.banner.BannerDataMapper;
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeDataMapper;
import velrato.android.common.domain.db.club.ClubDataMapper;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureDataMapper;
import velrato.android.common.domain.db.clubgoal.ClubGoalDataMapper;
import velrato.android.common.domain.db.clubmember.ClubMemberDataMapper;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentDataMapper;
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsDataMapper;
import velrato.android.common.domain.db.navigationitem.NavigationItemDataMapper;
import velrato.android.common.injection.CommonInjector;
import velrato.android.features.achievements.domain.db.AchievementDefinitionCleanTask;
import velrato.android.features.achievements.domain.db.AchievementInstanceCleanTask;
import velrato.android.features.habits.domain.db.habit.UserHabitCleanTask;
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionDataMapper;
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceDataMapper;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.domain.db.habit.HabitSyncInteractor;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper;
import velrato.android.features.progress.domain.db.bodymetricdefinition.BodyMetricDefinitionDataMapper;
import velrato.android.features.progress.domain.cleaner.BodyMetricDefinitionsCleanTask;
import velrato.android.features.progress.domain.cleaner.UserBodyMetricsCleanTask;
import velrato.android.features.vod.domain.cleaner.VideoOnDemandCleanTask;
import velrato.android.features.vod.domain.db.VideoOnDemandDataMapper;
import velrato.android.virtuagym.domain.cleaner.task.CheckInBarcodeCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.GroupsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.SocialUpdateCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.club.ClubActivityDefinitionsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.club.ClubBannersCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.club.ClubCustomHomeScreenSettingsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.club.ClubNavigationItemsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.club.ClubPlanDefinitionsCleanTask;
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper;
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper;
import velrato.android.coaching.domain.db.permission.MemberPermissionCleanTask;
import velrato.android.coaching.domain.db.permission.MemberPermissionsDataMapper;
import velrato.android.virtuagym.domain.cleaner.task.coach.CoachClientsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.coach.medical.MedicalInfoCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.coach.note.MemberNoteCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.platform.PlatformPlanDefinitionsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.user.NotificationCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.user.UserActivityDefinitionsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.user.UserClubEventsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.user.UserGoogleFitCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.user.UserNeoHealthCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.user.UserPlanDefinitionsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.user.UserRecentSearchCleanTask;
import velrato.android.virtuagym.domain.db.clubevent.ClubEventDataMapper;
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper;
import velrato.android.virtuagym.domain.db.group.GroupDataMapper;
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper;
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchDataMapper;
import velrato.android.virtuagym.domain.db.socialupdate.SocialUpdateDataMapper;

/**
 * Sign-out: the FitnessCleaner, wired as inject(FitnessCleaner) of the app component wires it,
 * removes the user's data, and each clean task removes only its own rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FitnessCleanerTest {

    /**
     * Tables the full sign-out must empty for any user; the first test seeds one row in each and
     * expects none afterwards. A table the cleaner newly reaches is only checked once it is listed
     * here.
     */
    private static final String[] USER_TABLES = {"actinst", "activitydef", "plan", "plan_instance", "bodymetrics",
            "bodymetricdef", "habit", "achievement_definition", "achievement_instance", "fitgroup", "socialupdate",
            "notification", "club_event", "recent_search", "video_on_demand_video", "checkin_barcode", "banner",
            "club", "club_feature", "club_member", "club_goal", "club_subscribed_content",
            "custom_home_screen_settings", "navigation_item", "food_plan", "user_info"};

    /**
     * Coaching tables: emptied when the prefs carry a coach club list, as in the first test, and
     * left untouched when they don't, as in the second.
     */
    private static final String[] COACH_TABLES = {"coach_client", "medical_info", "member_note", "member_permission"};

    private SQLiteDatabase database;

    @Before
    public void setUp() {
        // Taken from the application component, so the rows go into the database the app set up,
        // with its full schema, instead of one opened here.
        database = CommonInjector.getApplicationComponent().getDatabase();
    }

    @Test
    public void signOutRemovesEveryTableAndTheUsersPrefsButKeepsTheOthers() {
        for (String table : USER_TABLES) {
            // An empty ContentValues leaves every column at insertRow's default of 1, which is
            // enough to make the table non-empty.
            insertRow(table, new ContentValues());
        }
        for (String table : COACH_TABLES) {
            insertRow(table, new ContentValues());
        }
        // User id 12 stands for a signed-in user; after clean() getUserId must read 0.
        VelratoAppBase.getPrefs().putInt("profile.userid", 12);
        // A non-empty coach club list; with it the coaching tables are emptied as well, while the
        // second test, which sets none, keeps them.
        VelratoAppBase.getPrefs().putString("profile.coach_clubs", "|3|");
        VelratoAppBase.getPrefs().putBoolean("google_fit.connection_enabled", true);
        VelratoAppBase.getPrefs().putString("device.neo_health_go.mac_address", "00:11");
        // Token and sent flag are stored together so the assertions can show that they end up
        // treated differently.
        VelratoAppBase.getPrefs().putString(DeviceRegistrationDataMapper.KEY_TOKEN, "token");
        VelratoAppBase.getPrefs().putBoolean(DeviceRegistrationDataMapper.KEY_SENT, true);
        // A pref that is not the user's, used to show that clean() does not wipe every pref.
        VelratoAppBase.getPrefs().putString("install_id", "install");

        // Runs every task the cleaner holds, so a task missing from wiredCleaner surfaces here.
        wiredCleaner().clean();

        for (String table : USER_TABLES) {
            assertEquals(table, 0, count(table, null));
        }
        for (String table : COACH_TABLES) {
            assertEquals(table, 0, count(table, null));
        }
        assertEquals(0, VelratoAppBase.getPrefs().getUserId());
        assertFalse(VelratoAppBase.getPrefs().getBoolean("google_fit.connection_enabled", false));
        // The stored device address must be removed outright, not just set to an empty string.
        assertNull(VelratoAppBase.getPrefs().getString("device.neo_health_go.mac_address"));
        // The token stays with the device; the next user sends it anew.
        assertFalse(VelratoAppBase.getPrefs().getBoolean(DeviceRegistrationDataMapper.KEY_SENT, true));
        assertEquals("token", VelratoAppBase.getPrefs().getString(DeviceRegistrationDataMapper.KEY_TOKEN));
        // The install id must come through sign-out unchanged.
        assertEquals("install", VelratoAppBase.getPrefs().getString("install_id"));
    }

    @Test
    public void aMemberWhoIsNoCoachLeavesTheCoachingTablesAlone() {
        // Only coaching rows and a user id are seeded, with no coach club pref, so the user counts
        // as a member and not as a coach.
        for (String table : COACH_TABLES) {
            insertRow(table, new ContentValues());
        }
        VelratoAppBase.getPrefs().putInt("profile.userid", 12);

        wiredCleaner().clean();

        for (String table : COACH_TABLES) {
            // One row each, exactly as seeded: none of the tasks may remove from these tables for
            // a non-coach.
            assertEquals(table, 1, count(table, null));
        }
    }

    @Test
    public void planDefinitionsSplitIntoTheUsersTheClubsAndThePlatforms() {
        // plan(isMine, clubId) covers all four combinations. The user task takes both is_mine = 1
        // rows (2), the club task takes plan(0, 5) (1), which leaves plan(0, 0) with clubid 0 for
        // the platform task (1). The expected counts assume the tasks run in this order.
        insertRow("plan", plan(1, 0));
        insertRow("plan", plan(1, 5));
        insertRow("plan", plan(0, 5));
        insertRow("plan", plan(0, 0));

        assertEquals(2, new UserPlanDefinitionsCleanTask().clean());
        assertEquals(1, new ClubPlanDefinitionsCleanTask().clean());
        assertEquals(1, count("plan", "clubid = 0"));
        assertEquals(1, new PlatformPlanDefinitionsCleanTask().clean());
    }

    @Test
    public void activityDefinitionsOfClubsAndTheUsersOwnAreRemovedApart() {
        // activityDefinition(id, clubId, readOnly): row 1 belongs to club 5 and goes to the club
        // task; row 2 has no club and is writable, so it goes to the user task; row 3 has no club
        // but is read-only, so it survives both tasks.
        insertRow("activitydef", activityDefinition(1, 5, 0));
        insertRow("activitydef", activityDefinition(2, 0, 0));
        insertRow("activitydef", activityDefinition(3, 0, 1));

        assertEquals(1, new ClubActivityDefinitionsCleanTask().clean());
        assertEquals(1, new UserActivityDefinitionsCleanTask().clean());
        // Only the read-only definition without a club is left.
        assertEquals(1, count("activitydef", "actdefid = 3"));
    }

    @Test
    public void coachClientsTaskRemovesOnlyTheClientsData() {
        ContentValues client = new ContentValues();
        // Client 40 is someone other than the signed-in user 12 that the other rows use.
        client.put("user_id", 40);
        insertRow("coach_client", client);
        // Each table gets one row of the client and one of user 12, so the test can tell the
        // client's rows from the user's own.
        for (String table : new String[] {"plan_instance", "bodymetrics", "club_event"}) {
            insertRow(table, ofUser(40));
            ContentValues own = ofUser(12);
            // insertRow would give both club_event rows id 1; the distinct id keeps the user's
            // event apart from the client's.
            if (table.equals("club_event")) {
                own.put("id", 2);
            }
            insertRow(table, own);
        }

        // The return value counts only the removed client rows (one), even though the client's
        // rows in the three other tables go as well.
        assertEquals(1, coachClientsCleanTask().clean());

        assertEquals(0, count("coach_client", null));
        for (String table : new String[] {"plan_instance", "bodymetrics", "club_event"}) {
            // The user's own row stays, and the second assertion shows it is the only row left, so
            // the client's row was removed.
            assertEquals(table, 1, count(table, "user_id = 12"));
            assertEquals(table, 1, count(table, null));
        }
    }

    /** Wired as DaggerFitnessApplicationComponent.inject(FitnessCleaner) wires it. */
    private FitnessCleaner wiredCleaner() {
        // Every task field the cleaner reads is set below, each with new data mapper instances
        // rather than ones from the component.
        FitnessCleaner cleaner = new FitnessCleaner();
        UserCleanTask userCleanTask = new UserCleanTask();
        // UserCleanTask needs a Context; the Robolectric application is used.
        userCleanTask.context = RuntimeEnvironment.getApplication();
        cleaner.userCleanTask = userCleanTask;
        cleaner.userActivitiesCleanTask = new UserActivitiesCleanTask();
        UserBodyMetricsCleanTask userBodyMetricsCleanTask = new UserBodyMetricsCleanTask();
        userBodyMetricsCleanTask.bodyMetricDataMapper = new BodyMetricDataMapper();
        cleaner.userBodyMetricsCleanTask = userBodyMetricsCleanTask;
        cleaner.userNeoHealthCleanTask = new UserNeoHealthCleanTask();
        cleaner.userGoogleFitCleanTask = new UserGoogleFitCleanTask();
        cleaner.userPlanDefinitionsCleanTask = new UserPlanDefinitionsCleanTask();
        cleaner.userActivityDefinitionsCleanTask = new UserActivityDefinitionsCleanTask();
        UserClubEventsCleanTask userClubEventsCleanTask = new UserClubEventsCleanTask();
        userClubEventsCleanTask.clubEventDataMapper = new ClubEventDataMapper();
        cleaner.userClubEventsCleanTask = userClubEventsCleanTask;
        UserHabitCleanTask userHabitCleanTask = new UserHabitCleanTask();
        userHabitCleanTask.habitDataMapper = new HabitDataMapper();
        // The habit task needs the sync interactor as well as the habit mapper.
        userHabitCleanTask.habitSyncInteractor = new HabitSyncInteractor();
        cleaner.userHabitCleanTask = userHabitCleanTask;
        UserRecentSearchCleanTask userRecentSearchCleanTask = new UserRecentSearchCleanTask();
        userRecentSearchCleanTask.recentSearchDataMapper = new RecentSearchDataMapper();
        cleaner.userRecentSearchCleanTask = userRecentSearchCleanTask;
        ClubsCleanTask clubsCleanTask = new ClubsCleanTask();
        clubsCleanTask.clubDataMapper = new ClubDataMapper();
        cleaner.clubsCleanTask = clubsCleanTask;
        ClubBannersCleanTask clubBannersCleanTask = new ClubBannersCleanTask();
        clubBannersCleanTask.bannerDataMapper = new BannerDataMapper();
        cleaner.clubBannersCleanTask = clubBannersCleanTask;
        cleaner.clubPlanDefinitionsCleanTask = new ClubPlanDefinitionsCleanTask();
        cleaner.clubActivityDefinitionsCleanTask = new ClubActivityDefinitionsCleanTask();
        ClubCustomHomeScreenSettingsCleanTask homeScreenSettingsCleanTask = new ClubCustomHomeScreenSettingsCleanTask();
        homeScreenSettingsCleanTask.customHomeScreenSettingsDataMapper = new CustomHomeScreenSettingsDataMapper();
        cleaner.clubCustomHomeScreenSettingsCleanTask = homeScreenSettingsCleanTask;
        ClubNavigationItemsCleanTask navigationItemsCleanTask = new ClubNavigationItemsCleanTask();
        navigationItemsCleanTask.navigationItemDataMapper = new NavigationItemDataMapper();
        cleaner.clubNavigationItemsCleanTask = navigationItemsCleanTask;
        ClubFeaturesCleanTask clubFeaturesCleanTask = new ClubFeaturesCleanTask();
        clubFeaturesCleanTask.clubFeatureDataMapper = new ClubFeatureDataMapper();
        cleaner.clubFeaturesCleanTask = clubFeaturesCleanTask;
        ClubSubscribedContentCleanTask subscribedContentCleanTask = new ClubSubscribedContentCleanTask();
        subscribedContentCleanTask.clubSubscribedContentDataMapper = new ClubSubscribedContentDataMapper();
        cleaner.clubSubscribedContentCleanTask = subscribedContentCleanTask;
        ClubMemberCleanTask clubMemberCleanTask = new ClubMemberCleanTask();
        clubMemberCleanTask.clubMemberDataMapper = new ClubMemberDataMapper();
        cleaner.clubMemberCleanTask = clubMemberCleanTask;
        GroupsCleanTask groupsCleanTask = new GroupsCleanTask();
        groupsCleanTask.groupDataMapper = new GroupDataMapper();
        cleaner.groupsCleanTask = groupsCleanTask;
        SocialUpdateCleanTask socialUpdateCleanTask = new SocialUpdateCleanTask();
        socialUpdateCleanTask.socialUpdateDataMapper = new SocialUpdateDataMapper();
        cleaner.socialUpdateCleanTask = socialUpdateCleanTask;
        NotificationCleanTask notificationCleanTask = new NotificationCleanTask();
        notificationCleanTask.notificationDataMapper = new NotificationDataMapper();
        // The notification task also holds the device registration mapper, which is the path by
        // which the sent flag is reset and the token checked in the first test.
        notificationCleanTask.deviceRegistrationDataMapper = new DeviceRegistrationDataMapper();
        cleaner.notificationCleanTask = notificationCleanTask;
        cleaner.foodPlanCleanTask = new FoodPlanCleanTask();
        AchievementInstanceCleanTask achievementInstanceCleanTask = new AchievementInstanceCleanTask();
        achievementInstanceCleanTask.achievementInstanceDataMapper = new AchievementInstanceDataMapper();
        cleaner.achievementInstanceCleanTask = achievementInstanceCleanTask;
        AchievementDefinitionCleanTask achievementDefinitionCleanTask = new AchievementDefinitionCleanTask();
        achievementDefinitionCleanTask.achievementDefinitionDataMapper = new AchievementDefinitionDataMapper();
        cleaner.achievementDefinitionCleanTask = achievementDefinitionCleanTask;
        cleaner.activityDefinitionCleanTask = new ActivityDefinitionCleanTask();
        BodyMetricDefinitionsCleanTask bodyMetricDefinitionsCleanTask = new BodyMetricDefinitionsCleanTask();
        bodyMetricDefinitionsCleanTask.bodyMetricDefinitionDataMapper = new BodyMetricDefinitionDataMapper();
        cleaner.bodyMetricDefinitionsCleanTask = bodyMetricDefinitionsCleanTask;
        cleaner.platformPlanDefinitionsCleanTask = new PlatformPlanDefinitionsCleanTask();
        cleaner.planInstanceCleanTask = new PlanInstanceCleanTask();
        // Built by the same helper the coach clients test uses, so both tests run the same task
        // setup.
        cleaner.coachClientsCleanTask = coachClientsCleanTask();
        MedicalInfoCleanTask medicalInfoCleanTask = new MedicalInfoCleanTask();
        medicalInfoCleanTask.medicalInfoDataMapper = new MedicalInfoDataMapper();
        cleaner.medicalInfoCleanTask = medicalInfoCleanTask;
        MemberNoteCleanTask memberNoteCleanTask = new MemberNoteCleanTask();
        memberNoteCleanTask.memberNoteDataMapper = new MemberNoteDataMapper();
        cleaner.memberNoteCleanTask = memberNoteCleanTask;
        MemberPermissionCleanTask memberPermissionCleanTask = new MemberPermissionCleanTask();
        memberPermissionCleanTask.memberPermissionsDataMapper = new MemberPermissionsDataMapper();
        cleaner.memberPermissionCleanTask = memberPermissionCleanTask;
        CheckInBarcodeCleanTask checkInBarcodeCleanTask = new CheckInBarcodeCleanTask();
        checkInBarcodeCleanTask.checkInBarcodeDataMapper = new CheckInBarcodeDataMapper();
        cleaner.checkInBarcodeCleanTask = checkInBarcodeCleanTask;
        ClubGoalsCleanTask clubGoalsCleanTask = new ClubGoalsCleanTask();
        clubGoalsCleanTask.clubGoalDataMapper = new ClubGoalDataMapper();
        cleaner.clubGoalsCleanTask = clubGoalsCleanTask;
        // A fresh UserDetails instance, not one from the application component.
        cleaner.userDetails = new UserDetails();
        VideoOnDemandCleanTask videoOnDemandCleanTask = new VideoOnDemandCleanTask();
        videoOnDemandCleanTask.videoOnDemandDataMapper = new VideoOnDemandDataMapper();
        cleaner.videoOnDemandCleanTask = videoOnDemandCleanTask;
        return cleaner;
    }

    /**
     * The task needs the club event mapper as well as the coach client mapper; the coach clients
     * test shows the client's club events going with the client.
     */
    private CoachClientsCleanTask coachClientsCleanTask() {
        CoachClientsCleanTask task = new CoachClientsCleanTask();
        task.coachClientDataMapper = new CoachClientDataMapper();
        task.clubEventDataMapper = new ClubEventDataMapper();
        return task;
    }

    /**
     * Only is_mine and clubid matter for splitting plans; insertRow fills every other column with
     * 1.
     */
    private static ContentValues plan(int isMine, int clubId) {
        ContentValues values = new ContentValues();
        values.put("is_mine", isMine);
        values.put("clubid", clubId);
        return values;
    }

    /**
     * The definition id, club and read-only flag are set explicitly because the tests tell rows
     * apart by them.
     */
    private static ContentValues activityDefinition(int id, int clubId, int readOnly) {
        ContentValues values = new ContentValues();
        values.put("actdefid", id);
        values.put("club_id", clubId);
        values.put("readonly", readOnly);
        return values;
    }

    /**
     * A single user_id value; insertRow adds the remaining columns.
     */
    private static ContentValues ofUser(int userId) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        return values;
    }

    /** One row holding the given values and 1 in every other column, whatever the table's columns are. */
    private void insertRow(String table, ContentValues given) {
        // Builds a row for any table without knowing its schema: 1 in every column except _id,
        // then the given values on top.
        ContentValues values = new ContentValues();
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(1));
            }
        }
        for (String column : columns) {
            // _id is left out so the key is assigned on insert and repeated rows do not collide on
            // 1.
            if (!column.equals("_id")) {
                // A 1 in every column fills not-null columns without knowing what each one means.
                values.put(column, 1);
            }
        }
        // putAll comes after the defaults, so given values replace the 1s, e.g. plan(0, 5) turns
        // is_mine into 0 and clubid into 5.
        values.putAll(given);
        // insertOrThrow makes a constraint failure fail the test instead of returning -1
        // unnoticed.
        database.insertOrThrow(table, null, values);
    }

    private int count(String table, String where) {
        // A null where counts the whole table; count("plan", "clubid = 0") runs SELECT COUNT(*)
        // FROM plan WHERE clubid = 0. COUNT always yields exactly one row, so moveToFirst has a
        // row to read.
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + table + (where == null ? "" : " WHERE " + where), null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
