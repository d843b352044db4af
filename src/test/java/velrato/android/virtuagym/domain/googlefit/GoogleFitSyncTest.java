/*
 * Checks that the Google Fit sync task turns today's recorded fitness history into activity rows
 * for the signed-in user, and that it stores nothing when the account is missing or the data is
 * out of range. setUp sets the user id and connection prefs, grants the activity-recognition
 * permission and signs in an account that holds Fitness.a and Fitness.b. task() builds the whole
 * object graph by hand through field injection. Each test writes data points through record(),
 * runs the sync blocking, and then compares activities(), a compact dump of the actinst table, and
 * the prefs with the expected values.
 */
package velrato.android.virtuagym.domain.googlefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.database.Cursor;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.zzi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.DistanceConverter;
import velrato.android.common.injection.CommonInjector;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.permission.PermissionChecker;
import velrato.android.virtuagym.domain.model.connection.googlefit.GoogleFit;
import velrato.android.virtuagym.domain.model.connection.googlefit.GoogleFitActivityMapper;
import velrato.android.virtuagym.domain.sync.task.googlefit.GoogleFitSyncTask;

/**
 * The Google Fit sync stores the day's Google Fit activities, with the stand-in history as the
 * device's Google Fit, and the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GoogleFitSyncTest {

    /**
     * One minute in milliseconds, because DataPoint start and end times are millisecond instants
     * and record() takes its spans in minutes.
     */
    private static final long MINUTE = 60_000L;

    private GoogleFitSyncTask task;
    private long morning;

    @Before
    public void setUp() {
        // User id 5 is the value the first test expects in the user_id column of the stored row.
        VelratoAppBase.getPrefs().putInt("profile.userid", 5);
        // The scopes test reads this flag back and expects false, so every test starts with it
        // true.
        VelratoAppBase.getPrefs().putBoolean("google_fit.connection_enabled", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // Every test starts signed in with both Fitness values as scopes; the scopes test sets
        // this same field to null before it syncs.
        zbn.a(RuntimeEnvironment.getApplication()).b = GoogleSignInAccount.p0(new Account("user@example.com", "com.google"),
                new HashSet<>(Arrays.asList(Fitness.a, Fitness.b)));
        // Ten hours after Timestamp.today(); the latest record ends 140 minutes after this, so
        // every data point stays within 12 hours 20 minutes of that instant.
        morning = Timestamp.today().getMillis() + 10 * 60 * MINUTE;
        // A new task for each test, so no wiring carries over from one test to the next.
        task = task();
    }

    // Wired as the application component wires it.
    private GoogleFitSyncTask task() {
        ApplicationComponent component = CommonInjector.getApplicationComponent();
        // One UserDetails instance is handed to the distance converter, both mappers, the
        // definition mapper and the interactor, so all of them are built on the same user object.
        UserDetails userDetails = new UserDetails();
        GoogleFitActivityInteractor interactor = new GoogleFitActivityInteractor();
        interactor.googleFitClient = new GoogleFitClient();
        interactor.googleFitClient.context = RuntimeEnvironment.getApplication();
        interactor.googleFit = new GoogleFit();
        GoogleFitActivityMapper mapper = new GoogleFitActivityMapper();
        mapper.distanceConverter = new DistanceConverter();
        mapper.distanceConverter.userDetails = userDetails;
        mapper.lengthUnitSystem = component.getLengthUnitSystem();
        mapper.velocityUnit = component.getVelocityUnit();
        mapper.distanceUnit = component.getDistanceUnit();
        mapper.userDetails = userDetails;
        // The mapper finds activity definitions through this repository, so what it finds decides
        // whether a recorded segment becomes a stored activity.
        mapper.activityDefinitionRepository = new ActivityDefinitionRepository();
        mapper.activityDefinitionRepository.activityDefinitionMapper = new ActivityDefinitionMapper();
        mapper.activityDefinitionRepository.activityDefinitionMapper.userDetails = userDetails;
        interactor.googleFitActivityMapper = mapper;
        interactor.permissionChecker = new PermissionChecker();
        interactor.permissionChecker.context = RuntimeEnvironment.getApplication();
        ActivityMapper activityMapper = new ActivityMapper();
        activityMapper.velocityUnit = component.getVelocityUnit();
        activityMapper.distanceUnit = component.getDistanceUnit();
        activityMapper.weightUnit = component.getWeightUnit();
        // The interactor writes the mapped activities through this data mapper, and the repository
        // gets the same ActivityMapper so that reading and writing use one unit setup.
        interactor.activityDataMapper = new ActivityDataMapper();
        interactor.activityDataMapper.activityMapper = activityMapper;
        interactor.userDetails = userDetails;
        interactor.activityRepository = new ActivityRepository();
        interactor.activityRepository.activityMapper = activityMapper;
        // Only the interactor is injected; the task reaches everything else through it.
        GoogleFitSyncTask task = new GoogleFitSyncTask();
        task.googleFitActivityInteractor = interactor;
        return task;
    }

    /**
     * Each call inserts one DataSet that holds one DataPoint from start to start plus minutes,
     * carrying the given values. For example, record(TYPE_STEP_COUNT_DELTA, morning, 30, 1200)
     * puts 1200 steps over 10:00 to 10:30 past Timestamp.today().
     */
    private void record(DataType type, long start, long minutes, double... values) {
        new HistoryClient(RuntimeEnvironment.getApplication(), new zzi(RuntimeEnvironment.getApplication(), null))
                .insertData(new DataSet(type, Arrays.asList(new DataPoint(type, start, start + minutes * MINUTE, values))));
    }

    /**
     * Returns one "actdefid|user_id|steps|kcal|external_origin;" entry per actinst row, in
     * insertion order by _id, or an empty string when the table is empty. That lets a whole table
     * be checked with one equality.
     */
    private String activities() {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = CommonInjector.getApplicationComponent().getDatabase().rawQuery(
                "SELECT actdefid, user_id, steps, kcal, external_origin FROM actinst ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                rows.append(cursor.getInt(0)).append('|').append(cursor.getInt(1)).append('|').append(cursor.getInt(2))
                        .append('|').append(cursor.getInt(3)).append('|').append(cursor.getString(4)).append(';');
            }
        }
        return rows.toString();
    }

    @Test
    public void syncStoresTheDaysWalkWithTheStepsWhileStillAndUpdatesItOnTheNextSync() {
        // The first segment and its 1200 steps and 80.4 share one 30-minute window; the second
        // segment an hour later adds 300 steps.
        record(DataType.m2, morning, 30, 7);
        record(DataType.TYPE_STEP_COUNT_DELTA, morning, 30, 1200);
        record(DataType.g2, morning, 30, 80.4);
        record(DataType.m2, morning + 60 * MINUTE, 10, 3);
        record(DataType.TYPE_STEP_COUNT_DELTA, morning + 60 * MINUTE, 10, 300);
        // A running segment maps to no activity definition, so it is left out.
        record(DataType.m2, morning + 120 * MINUTE, 20, 8);

        // toBlocking().value() waits until the Single emits, so the assertions see the finished
        // database writes.
        task.createSyncSingle().toBlocking().value();

        // Both walking segments end up in one row: 1200 + 300 = 1500 steps, 80.4 read as 80, and
        // external_origin google_fit.
        assertEquals("161|5|1500|80|google_fit;", activities());
        // The last-sync pref holds Timestamp.today() exactly, not the time the sync ran.
        assertEquals(Timestamp.today().getMillis(), VelratoAppBase.getPrefs().getLong("google_fit.last_sync", 0L));

        // 100 more steps inside the second segment's window; the next sync has to update the
        // existing row rather than add a second one.
        record(DataType.TYPE_STEP_COUNT_DELTA, morning + 60 * MINUTE, 5, 100);
        task.createSyncSingle().toBlocking().value();

        // The same single row now holds 1500 + 100 = 1600 steps, and the kcal is unchanged.
        assertEquals("161|5|1600|80|google_fit;", activities());
    }

    @Test
    public void anAccountWithoutTheFitnessScopesTurnsTheConnectionOff() {
        // With this field set to null, the sync has no signed-in account with the scopes.
        zbn.a(RuntimeEnvironment.getApplication()).b = null;
        record(DataType.m2, morning, 30, 7);

        task.createSyncSingle().toBlocking().value();

        // No row is written even though a segment was recorded.
        assertEquals("", activities());
        // The default of true means the assertion passes only if the sync wrote false.
        assertFalse(VelratoAppBase.getPrefs().getBoolean("google_fit.connection_enabled", true));
    }

    @Test
    public void anActivityBeyondThePlausibleLimitsIsDropped() {
        record(DataType.m2, morning, 30, 7);
        // 6000 of the type whose 80.4 became the 80 kcal above; the whole activity is dropped, not
        // stored with a clipped value.
        record(DataType.g2, morning, 30, 6000);

        task.createSyncSingle().toBlocking().value();

        assertEquals("", activities());
    }
}
