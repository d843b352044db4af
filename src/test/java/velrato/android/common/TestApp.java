/*
 * Stands in for the app's Application under Robolectric. After the base class sets itself up,
 * onCreate opens a Database that lists the tables the tested features need. It then builds the
 * Dagger application component around that database's writable connection with fixed branding
 * colours, and installs it in CommonInjector. Tests reach the database and platform URL only
 * through CommonInjector, so they depend on this onCreate having run, which Robolectric does for
 * tests configured with this class. monolithRetrofitFactory repeats the component's Retrofit
 * wiring for tests that call a server.
 */
package velrato.android.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import velrato.android.coaching.domain.db.client.CoachClientTable;
import velrato.android.coaching.domain.db.medical.MedicalInfoTable;
import velrato.android.coaching.domain.db.note.MemberNoteTable;
import velrato.android.coaching.domain.db.permission.MemberPermissionsTable;
import velrato.android.activity_core.trainingsessions.db.TrainingSessionActivityTable;
import velrato.android.activity_core.trainingsessions.db.TrainingSessionTable;
import velrato.android.activity_core.domain.db.activity.ActivityTable;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable;
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionTable;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.branding.PrimaryDarkColor;
import velrato.android.common.domain.db.DatabaseHelper;
import velrato.android.common.domain.db.DatabaseTable;
import velrato.android.common.domain.db.banner.BannerTable;
import velrato.android.common.domain.db.club.ClubTable;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureTable;
import velrato.android.common.domain.db.clubgoal.ClubGoalTable;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentTable;
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsTable;
import velrato.android.common.domain.db.navigationitem.NavigationItemTable;
import velrato.android.common.domain.db.clubmember.ClubMemberTable;
import velrato.android.common.domain.db.foodbarcode.FoodBarcodeTable;
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionTable;
import velrato.android.common.domain.db.foodinstance.FoodInstanceTable;
import velrato.android.common.domain.db.foodplan.FoodPlanTable;
import velrato.android.common.domain.db.foodportion.FoodPortionTable;
import velrato.android.common.domain.db.user.UserTable;
import velrato.android.common.injection.CommonInjector;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.component.DaggerApplicationComponent;
import velrato.android.common.injection.module.ApplicationModule;
import velrato.android.common.injection.module.BrandingModule;
import velrato.android.common.injection.module.DatabaseModule;
import velrato.android.common.domain.db.bodymetric.BodyMetricTable;
import velrato.android.common.domain.db.bodymetricdefinition.BodyMetricDefinitionTable;
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeTable;
import velrato.android.common.domain.db.group.GroupTable;
import velrato.android.common.domain.db.socialupdate.SocialUpdateTable;
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionTable;
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceTable;
import velrato.android.features.habits.domain.db.habit.HabitTable;
import velrato.android.features.vod.domain.db.VideoOnDemandVideoTable;
import velrato.android.virtuagym.domain.db.clubevent.ClubEventTable;
import velrato.android.virtuagym.domain.db.notification.NotificationTable;
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchTable;

/**
 * The host of the common layer in tests, doing what the app's Application does: it opens the
 * database with the common tables and hands the application component to CommonInjector.
 */
public class TestApp extends VelratoAppBase {

    /**
     * The field is public so tests can reach the helper itself; the component receives only its
     * writable database.
     */
    public Database database;

    @Override
    public void onCreate() {
        // The base setup, whose instance and preference files VelratoAppBaseTest checks, comes
        // before the database and component are built.
        super.onCreate();
        database = new Database(this);
        // The builder's modules are assigned as fields and then built once.
        DaggerApplicationComponent.Builder builder = new DaggerApplicationComponent.Builder();
        builder.applicationModule = new ApplicationModule(this);
        // Fixed ARGB colour ints give branding-dependent code values without a theme.
        builder.brandingModule = new BrandingModule(new PrimaryColor(0xff0000ff), new PrimaryDarkColor(0xff000080), new AccentColor(0xffff8000));
        // The component is given an already opened writable database, not the helper, so opening
        // happens here during onCreate.
        builder.databaseModule = new DatabaseModule(database.getWritableDatabase());
        ApplicationComponent component = builder.build();
        // The lambda always returns this one component and never builds another, so every lookup
        // through CommonInjector during a test sees the same database and modules.
        CommonInjector.setComponentFactory(() -> component);
    }

    /** The monolith's Retrofit factory wired as the application component wires it, for the requesters under test. */
    public static MonolithRetrofitFactory monolithRetrofitFactory() {
        MonolithRetrofitFactory factory = new MonolithRetrofitFactory();
        // The platform URL is read from the installed component, so this must only be called after
        // onCreate has run.
        factory.platformUrl = CommonInjector.getApplicationComponent().getPlatformUrl();
        factory.userCredentialsProvider = new UserCredentialsProvider();
        factory.actAsOtherAccountProvider = new ActAsOtherAccountProvider();
        factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
        factory.appInformationProvider = new AppInformationProvider();
        // Under Robolectric the application is this TestApp.
        factory.context = RuntimeEnvironment.getApplication();
        return factory;
    }

    /**
     * Gives the test database its schema: the full list of tables, and no tables tied to version
     * upgrades.
     */
    public static class Database extends DatabaseHelper {

        public Database(Context context) {
            super(context);
        }

        @Override
        public List<DatabaseTable> getTables() {
            // The list includes the four coaching tables (clients, medical info, notes, member
            // permissions) that CoachingRecordsTest writes to, alongside the common and feature
            // tables.
            return Arrays.asList(new UserTable(), new BannerTable(), new ClubMemberTable(), new FoodDefinitionTable(),
                    new FoodPortionTable(), new FoodBarcodeTable(), new FoodInstanceTable(),
                    new FoodPlanTable(),
                    new CoachClientTable(),
                    new MedicalInfoTable(),
                    new MemberNoteTable(),
                    new MemberPermissionsTable(),
                    new TrainingSessionTable(), new TrainingSessionActivityTable(),
                    new ClubTable(), new ClubFeatureTable(), new ClubSubscribedContentTable(), new ClubGoalTable(),
                    new CustomHomeScreenSettingsTable(), new NavigationItemTable(),
                    new ActivityTable(),
                    new ActivityDefinitionTable(),
                    new PlanDefinitionTable(),
                    new PlanInstanceTable(),
                    new BodyMetricTable(),
                    new BodyMetricDefinitionTable(),
                    new CheckInBarcodeTable(),
                    new GroupTable(),
                    new SocialUpdateTable(),
                    new AchievementDefinitionTable(),
                    new AchievementInstanceTable(),
                    new HabitTable(),
                    new VideoOnDemandVideoTable(),
                    new ClubEventTable(),
                    new NotificationTable(),
                    new RecentSearchTable());
        }

        @Override
        public List<DatabaseTable> createTablesForVersion(SQLiteDatabase db, int tableVersion) {
            // Returns an empty list for every version, so no table is treated as added by an
            // upgrade step.
            return Collections.emptyList();
        }
    }
}
