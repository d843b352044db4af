/*
 * Tests the activity domain against the Robolectric database that TestApp provides through
 * CommonInjector. It covers storing and reading activities through ActivityDataMapper and
 * ActivityRepository, soft deletion, per-day queries, duration and calorie calculation, speed
 * recalculation, plan deletion and copying. setUp wires one ActivityMapper, set to miles, mph and
 * pounds, into both the data mapper and the repository, so rows are stored in metric and read back
 * in those units. Asynchronous results are waited for with toBlocking().value().
 */
package velrato.android.activity_core.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper;
import velrato.android.activity_core.domain.model.activity.Activity;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ActivityFactory;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activity.ExternalOrigin;
import velrato.android.activity_core.domain.model.activity.set.SetType;
import velrato.android.activity_core.domain.model.activity.set.StrengthSet;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition;
import velrato.android.activity_core.domain.model.activitydefinition.Type;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo;
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition;
import velrato.android.common.TestApp;
import velrato.android.common.data.unit.Distance;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.data.unit.Velocity;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.Weight;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.Duration;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.injection.CommonInjector;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ActivityCoreTest {

    // 2026-03-05 12:00 UTC
    private static final long NOON = 1772712000L;

    /**
     * A new mapper, data mapper and repository are built before each test, so unit settings never
     * carry over between tests.
     */
    private ActivityMapper mapper;
    private ActivityDataMapper dataMapper;
    private ActivityRepository repository;

    @Before
    public void setUp() {
        mapper = new ActivityMapper();
        // These are the user's display units; the first test shows they change only the values
        // read back, not what the table stores.
        mapper.velocityUnit = VelocityUnit.MPH;
        mapper.distanceUnit = DistanceUnit.MILES;
        mapper.weightUnit = WeightUnit.LBS;
        dataMapper = new ActivityDataMapper();
        dataMapper.activityMapper = mapper;
        repository = new ActivityRepository();
        repository.activityMapper = mapper;
    }

    /**
     * Every query goes to the database held by the application component, the same one the data
     * mappers write to.
     */
    private static SQLiteDatabase db() {
        return CommonInjector.getApplicationComponent().getDatabase();
    }

    private static Activity activity(int userId, int order, long timestamp, List<StrengthSet> sets, SetType setType) {
        // All activities share definition id 42, as in definition, a duration of 1800 s, one
        // external origin and one client id; tests vary only the user, order, time, sets and set
        // type.
        return new Activity(null, null, 42, userId, order, 60, new Duration(1800, TimeUnit.SECONDS), true, 0,
                new Velocity(0f, VelocityUnit.MPH), new Distance(0f, DistanceUnit.MILES), null, "felt good", null,
                null, null, null, Timestamp.fromSeconds(timestamp), Timestamp.fromSeconds(timestamp), sets, setType,
                null, null, null, ExternalOrigin.GOOGLE_FIT, false, "client-1", null, null, true, false, null, null);
    }

    private static ActivityDefinition definition(Type type, float met) {
        // The cardio flag is derived from the type, so the same helper yields both strength and
        // cardio definitions.
        return new ActivityDefinition(42, null, "Bench press", type, null, null, 1, met, type == Type.CARDIO, 0, 0,
                SetType.REPS, false, false, 0L);
    }

    @Test
    public void storedActivityIsReadBackInTheUsersUnitsAndKeptMetricInTheTable() {
        List<StrengthSet> sets = new ArrayList<>(Arrays.asList(
                new StrengthSet(10, new Weight(100f, WeightUnit.LBS), SetType.REPS, 90),
                new StrengthSet(8, new Weight(110f, WeightUnit.LBS), SetType.REPS, 0)));
        Activity activity = activity(7, 0, NOON, sets, SetType.REPS);
        activity.setDistance(new Distance(3.1f, DistanceUnit.MILES));

        // insert returns the number of rows stored and gives the activity the id that is read back
        // with getId.
        assertEquals(1, (int) dataMapper.insert(Arrays.asList(activity)).toBlocking().value());

        try (Cursor cursor = db().rawQuery("SELECT distance, weights, reps FROM actinst WHERE _id = ?",
                new String[]{String.valueOf(activity.getId())})) {
            cursor.moveToFirst();
            // 3.1 miles × 1.609 ≈ 4.989 km is what the table holds.
            assertEquals(4.989, cursor.getDouble(0), 0.01);
            // The first set's 100 lb is stored as about 45.359 kg, at the start of the weights
            // text.
            assertTrue(cursor.getString(1).startsWith("45.35"));
            // Reps are stored as one comma-separated text, in set order.
            assertEquals("10,8", cursor.getString(2));
        }
        Activity stored = repository.findById(activity.getId()).toBlocking().value();
        // Reading back converts to miles, so 3.1 survives the round trip within 0.001.
        assertEquals(3.1f, stored.getDistance().getValue(), 0.001f);
        assertEquals(DistanceUnit.MILES, stored.getDistance().getUnit());
        assertEquals(2, stored.getSets().size());
        assertEquals(110f, stored.getSets().get(1).getIntensity().getValue(), 0.01f);
        assertEquals(90, stored.getSets().get(0).getRest());
        assertEquals(ExternalOrigin.GOOGLE_FIT, stored.getExternalOrigin());
        assertEquals("felt good", stored.getPersonalNote());
        assertEquals(1800, stored.getDuration().getInSeconds());
    }

    @Test
    public void markedDeletedActivityIsHiddenButKeptDirtyForTheSync() {
        Activity activity = activity(7, 0, NOON, new ArrayList<>(), SetType.REPS);
        dataMapper.insert(Arrays.asList(activity)).toBlocking().value();
        // Clearing the flag after insert means the dirty = 1 checked below can only come from
        // markDeleted.
        activity.setDirty(false);

        dataMapper.markDeleted(activity).toBlocking().value();

        // findById returns null for a row marked deleted, even though the row stays in the table.
        assertNull(repository.findById(activity.getId()).toBlocking().value());
        try (Cursor cursor = db().rawQuery("SELECT deleted, dirty FROM actinst WHERE _id = ?",
                new String[]{String.valueOf(activity.getId())})) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
            assertEquals(1, cursor.getInt(1));
        }
    }

    @Test
    public void dayQueriesKeepToTheUsersDay() {
        // User 7 has orders 0 and 4 on the day of NOON and order 9 on the next day; user 8 has
        // order 20 on the same day.
        dataMapper.insert(Arrays.asList(
                activity(7, 0, NOON, new ArrayList<>(), SetType.REPS),
                activity(7, 4, NOON + 3600, new ArrayList<>(), SetType.REPS),
                activity(7, 9, NOON + 86400, new ArrayList<>(), SetType.REPS),
                activity(8, 20, NOON, new ArrayList<>(), SetType.REPS))).toBlocking().value();
        Timestamp day = Timestamp.fromSeconds(NOON);

        // 5 is one past the highest order, 4, among user 7's rows that day; the next-day order 9
        // and user 8's order 20 are ignored. A day with no rows gives 0.
        assertEquals(5, repository.getOrderOffsetForDay(7, day));
        assertEquals(0, repository.getOrderOffsetForDay(7, Timestamp.fromSeconds(NOON - 2 * 86400)));
        // Only user 7's two same-day rows match the origin; a different origin matches none.
        assertEquals(2, repository.findByExternalOrigin(ExternalOrigin.GOOGLE_FIT.getTechnicalName(), day, 7).size());
        assertEquals(0, repository.findByExternalOrigin(ExternalOrigin.POLAR.getTechnicalName(), day, 7).size());
    }

    @Test
    public void durationAndCaloriesFollowTheSetsAndTheUsersWeight() {
        List<StrengthSet> sets = Arrays.asList(
                new StrengthSet(10, new Weight(20f, WeightUnit.KG), SetType.REPS, 60),
                new StrengthSet(45, new Weight(20f, WeightUnit.KG), SetType.SECONDS, 30));
        Activity strength = activity(7, 0, NOON, sets, SetType.REPS);
        ActivityDurationCalculator durations = new ActivityDurationCalculator();

        // Strength durations come from the sets, and the flag adds the rests. For a cardio
        // definition the activity's own 1800 s is used instead.
        assertEquals(75, durations.calculate(strength, definition(Type.STRENGTH, 5f), false).getInSeconds());
        assertEquals(75 + 90 + 60, durations.calculate(strength, definition(Type.STRENGTH, 5f), true).getInSeconds());
        assertEquals(1800, durations.calculate(strength, definition(Type.CARDIO, 5f), true).getInSeconds());

        UserDetails userDetails = new UserDetails();
        // 176.37 lb converts to about 80 kg, the weight in the calorie example below.
        userDetails.setWeight(new Weight(176.37f, WeightUnit.LBS));
        ActivityCalorieCalculator calories = new ActivityCalorieCalculator();
        calories.userDetails = userDetails;
        calories.weightConverter = new WeightConverter();
        calories.activityDurationCalculator = durations;
        // 8 MET * 80 kg * 0.5 h
        assertEquals(320, calories.calculate(new ActivityInfo(strength, definition(Type.CARDIO, 8f))));
        // With no activity there is no duration, so the result is 0.
        assertEquals(0, calories.calculate(new ActivityInfo(null, definition(Type.CARDIO, 8f))));
    }

    @Test
    public void recalculateDerivesTheSpeedAndMarksTheActivityDirty() {
        Activity activity = activity(7, 0, NOON, new ArrayList<>(), SetType.REPS);
        activity.setDirty(false);
        // 10 km in 1800 s is 20 km/h, which the mph mapper gives as about 12.427 mph.
        activity.setDistance(new Distance(10f, DistanceUnit.KM));

        activity.recalculate();

        assertEquals(12.427f, activity.getSpeed().getValue(), 0.01f);
        assertTrue(activity.getDirty());
    }

    @Test
    public void deletingAPlanFlagsThePlanAndItsActivities() {
        ContentValues plan = new ContentValues();
        plan.put("name", "Legs");
        // The plan row is written straight into the table with only a name; the insert returns its
        // row id.
        long planId = db().insert("plan", null, plan);
        Activity activity = activity(7, 0, NOON, new ArrayList<>(), SetType.REPS);
        // With no timestamp, this activity belongs to the plan only; the other one has been logged
        // at NOON.
        activity.setTimestamp(null);
        activity.setPlanDefinitionLocalId(planId);
        Activity logged = activity(7, 1, NOON, new ArrayList<>(), SetType.REPS);
        logged.setPlanDefinitionLocalId(planId);
        dataMapper.insert(Arrays.asList(activity, logged)).toBlocking().value();
        PlanDefinitionDataMapper planDataMapper = new PlanDefinitionDataMapper();

        // delete reports one plan row flagged. Only the untimed plan activity goes with it, while
        // the logged one stays readable.
        assertEquals(1, (int) planDataMapper.delete(new PlanDefinition(planId, null, null, "Legs", null, false, false,
                true, 0L, 0L, null, false, false)).toBlocking().value());

        assertNull(repository.findById(activity.getId()).toBlocking().value());
        assertNotNull(repository.findById(logged.getId()).toBlocking().value());
        try (Cursor cursor = db().rawQuery("SELECT deleted, dirty FROM plan WHERE _id = ?", new String[]{String.valueOf(planId)})) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
            assertEquals(1, cursor.getInt(1));
        }
    }
    @Test
    public void copyIsANewUnsyncedActivityOfThePlan() {
        List<StrengthSet> sets = new ArrayList<>(Arrays.asList(new StrengthSet(10, new Weight(20f, WeightUnit.LBS), SetType.REPS, 60)));
        Activity original = activity(7, 3, NOON, sets, SetType.REPS);
        // The server id and the cleared dirty flag let the test show that the copy resets both.
        original.setActivityId(900L);
        original.setDirty(false);
        dataMapper.insert(Arrays.asList(original)).toBlocking().value();

        Activity copy = new ActivityFactory().copy(original, 55L);
        // The reps are changed on the copy only; the assertions below show the original's set
        // still has 10, so copy duplicates the sets rather than sharing them.
        copy.getSets().get(0).setReps(12);
        dataMapper.insert(Arrays.asList(copy)).toBlocking().value();

        Activity stored = repository.findById(copy.getId()).toBlocking().value();
        assertNotEquals(original.getId(), copy.getId());
        assertNull(stored.getActivityId());
        assertEquals(55L, (long) stored.getPlanDefinitionLocalId());
        assertTrue(stored.getDirty());
        assertNotEquals(original.getClientId(), stored.getClientId());
        assertEquals(10, original.getSets().get(0).getReps());
        assertEquals(12, stored.getSets().get(0).getReps());
    }
}
