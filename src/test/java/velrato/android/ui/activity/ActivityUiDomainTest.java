/*
 * Covers the activity domain under Robolectric with the app's real database: creating a plan day's
 * activities on a date, the history list for one definition, rating and distance on an activity,
 * and the query builder behind the definition browser. setUp stores definitions 10 and 11, makes 5
 * the profile user, and gives the data mapper and the repository one shared mapper with metric
 * units. Each test stores its activities through the data mapper. It then reads them back through
 * the repository, an interactor or raw SQL, so the assertions check what the queries actually
 * return.
 */
package velrato.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.activity.operation.CreatePlannedActivitiesForDay;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper;
import velrato.android.activity_core.domain.model.activity.Activity;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activity.ActivityRpe;
import velrato.android.activity_core.domain.model.activity.set.SetType;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition;
import velrato.android.activity_core.domain.model.activitydefinition.Type;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.model.equipment.FilterEquipmentItem;
import velrato.android.common.injection.CommonInjector;
import velrato.android.ui.activity.domain.model.equipmentfilter.MapCursorToEquipmentItems;
import velrato.android.ui.activity.domain.repository.ActivityQueryBuilder;
import velrato.android.common.data.unit.Distance;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.data.unit.Velocity;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.conversion.Duration;
import velrato.android.common.domain.model.user.UserWeight;
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor;

/**
 * The activity domain that the activity screens use, in the app: planning a plan's workout day on
 * a date, the history of an activity, and how an activity's exertion and distance are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityUiDomainTest {

    // 2026-03-05 12:00 UTC
    private static final long NOON = 1772712000L;
    private static final long DAY = 86400L;

    /**
     * Both share the same ActivityMapper from setUp, so rows written through one are read back
     * with the same units through the other.
     */
    private ActivityDataMapper dataMapper;
    private ActivityRepository repository;

    @Before
    public void setUp() {
        // Makes user 5 the profile user; the activities built below also belong to user 5.
        VelratoAppBase.getPrefs().putInt("profile.userid", 5);
        ActivityMapper mapper = new ActivityMapper();
        mapper.velocityUnit = VelocityUnit.KPH;
        mapper.distanceUnit = DistanceUnit.KM;
        mapper.weightUnit = WeightUnit.KG;
        dataMapper = new ActivityDataMapper();
        dataMapper.activityMapper = mapper;
        repository = new ActivityRepository();
        repository.activityMapper = mapper;
        new ActivityDefinitionDataMapper().save(Arrays.asList(definition(10), definition(11)));
    }

    /**
     * The 8 is the MET value behind the kcal check below.
     */
    private static ActivityDefinition definition(int id) {
        return new ActivityDefinition(id, null, "Rowing " + id, Type.CARDIO, null, null, 1, 8f, true, 1800, 0,
                SetType.REPS, false, false, 0L);
    }

    /** A logged activity (or a plan's, with no timestamp) of the user 5. */
    private static Activity activity(int definitionId, Long timestamp, boolean done, Long planLocalId, Integer dayId, int order) {
        // Every activity lasts 1800 s, half an hour, which the kcal and distance checks rely on. A
        // null timestamp marks a plan's activity, and the string argument is made distinct from
        // order.
        return new Activity(null, null, definitionId, 5, order, 0, new Duration(1800, TimeUnit.SECONDS), done, 0,
                new Velocity(0f, VelocityUnit.KPH), new Distance(0f, DistanceUnit.KM), null, null, null,
                planLocalId, null, dayId, timestamp == null ? null : Timestamp.fromSeconds(timestamp), Timestamp.fromSeconds(NOON),
                new ArrayList<>(), SetType.REPS, null, null, null, null, false, "c" + order, null, null, true, false, null, null);
    }

    /**
     * Inserts all the given activities in one call and blocks for the result; the tests then read
     * the ids of these same objects.
     */
    private void store(Activity... activities) {
        dataMapper.insert(Arrays.asList(activities)).toBlocking().value();
    }

    @Test
    public void planningAWorkoutDayCopiesThatDaysActivitiesOntoTheDateInThePlanInstance() {
        // Plan 3 has day 100 with one activity and day 200 with two, stored with order 1 before
        // order 0.
        store(activity(10, null, false, 3L, 100, 0), activity(11, null, false, 3L, 200, 1), activity(10, null, false, 3L, 200, 0));
        Timestamp date = Timestamp.fromSeconds(NOON + 7 * DAY);

        List<Activity> planned = new CreatePlannedActivitiesForDay(3L, 1, 7L, date, new UserWeight(9, 80f, WeightUnit.KG))
                .execute().toBlocking().value();

        // Day number 1 is expected to select day 200, the plan's second day, with its activities
        // sorted by order: definition 10 at order 0, then definition 11 at order 1.
        assertEquals(2, planned.size());
        assertEquals(10, planned.get(0).getDefinitionId());
        assertEquals(11, planned.get(1).getDefinitionId());
        Activity stored = repository.findById(planned.get(0).getId()).toBlocking().value();
        assertEquals(date, stored.getTimestamp());
        assertEquals(Long.valueOf(7L), stored.getPlanInstanceLocalId());
        // The copy takes user 9 from the UserWeight, not the profile user 5; it is not done and is
        // marked dirty.
        assertEquals(9, stored.getUserId());
        assertFalse(stored.getDone());
        assertTrue(stored.getDirty());
        // 8 MET * 80 kg * 0.5 h
        assertEquals(320, stored.getKcal());
        // The plan keeps its own activities; a day the plan doesn't have plans nothing.
        assertEquals(3, repository.getPlanActivities(3L).size());
        // Number 2 matches no day of plan 3, so nothing is created.
        assertTrue(new CreatePlannedActivitiesForDay(3L, 2, 7L, date, new UserWeight(9, 80f, WeightUnit.KG))
                .execute().toBlocking().value().isEmpty());
    }

    @Test
    public void historyListsTheUsersDoneActivitiesOfTheDefinitionLatestFirst() {
        // Only older and latest are expected: notDone is not done, other has definition 11,
        // deleted is flagged as deleted, and the last stored activity is a plan's, with no
        // timestamp.
        Activity older = activity(10, NOON - 2 * DAY, true, null, null, 0);
        Activity latest = activity(10, NOON, true, null, null, 1);
        Activity notDone = activity(10, NOON - DAY, false, null, null, 2);
        Activity other = activity(11, NOON - DAY, true, null, null, 3);
        Activity deleted = activity(10, NOON - DAY, true, null, null, 4);
        deleted.setDeleted(true);
        store(older, latest, notDone, other, deleted, activity(10, null, true, 3L, 100, 5));

        ActivityHistoryInteractor interactor = new ActivityHistoryInteractor();
        interactor.activityRepository = repository;
        List<Activity> history = interactor.loadActivities(5L, 10L);

        assertEquals(2, history.size());
        // Latest first: NOON sorts ahead of NOON minus two days.
        assertEquals(latest.getId(), history.get(0).getId());
        assertEquals(older.getId(), history.get(1).getId());
        // User 6 owns nothing, so the user filter alone leaves the list empty.
        assertTrue(interactor.loadActivities(6L, 10L).isEmpty());
    }

    @Test
    public void exertionIsKeptByItsLevelAndDistanceFollowsSpeedInTheDistancesUnit() {
        Activity activity = activity(10, NOON, true, null, null, 0);
        activity.setRpe(ActivityRpe.HARD);
        store(activity);
        // The rating survives a store and reload. An id with no level, and null, both give no
        // rating.
        assertEquals(ActivityRpe.HARD, repository.findById(activity.getId()).toBlocking().value().getRpe());
        assertNull(ActivityRpe.fromId(9));
        assertNull(ActivityRpe.fromId(null));

        // 12 km/h for 30 minutes is 6 km, kept in miles when the distance is in miles.
        activity.updateSpeed(new Velocity(12f, VelocityUnit.KPH));
        // Zero miles only sets the unit. calculateDistance then derives 12 km/h × 0.5 h = 6 km and
        // keeps it in miles: 6 / 1.609344 ≈ 3.728.
        activity.updateDistance(new Distance(0f, DistanceUnit.MILES));
        activity.calculateDistance();
        assertEquals(DistanceUnit.MILES, activity.getDistance().getUnit());
        assertEquals(6f / 1.609344f, activity.getDistance().getValue(), 0.001f);
        // At 12 mph the same half hour gives 6, already in miles.
        activity.updateSpeed(new Velocity(12f, VelocityUnit.MPH));
        activity.calculateDistance();
        assertEquals(6f, activity.getDistance().getValue(), 0.001f);
    }

    /**
     * Writes a definition row straight into activitydef with its name, club, equipment names and
     * keys, and fixed flags. ord equals the id, so ordering can be predicted from ids.
     */
    private static void browsable(SQLiteDatabase db, int id, String name, Long clubId, String equipment, String equipmentKeys) {
        ContentValues values = new ContentValues();
        values.put("actdefid", id);
        values.put("name", name);
        values.put("name_safe", name);
        values.put("club_id", clubId);
        values.put("equipment", equipment);
        values.put("equipment_keys", equipmentKeys);
        values.put("readonly", 0);
        values.put("addable", 1);
        values.put("deleted", 0);
        values.put("content_type", 0);
        values.put("activitytype", 1);
        values.put("ord", id);
        db.insertOrThrow("activitydef", null, values);
    }

    /**
     * Runs the builder's SQL as it is and collects actdefid in row order, so the assertions check
     * ordering too.
     */
    private static List<Long> ids(SQLiteDatabase db, ActivityQueryBuilder query) {
        List<Long> ids = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(query.buildSql(), null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(cursor.getColumnIndexOrThrow("actdefid")));
            }
        }
        return ids;
    }

    @Test
    public void browserFindsDefinitionsByEquipmentKeyWordsAndClubAndListsTheEquipmentToFilterBy() {
        SQLiteDatabase db = CommonInjector.getApplicationComponent().getDatabase();
        // Removes definitions 10 and 11 from setUp so that only the five rows below can match.
        db.delete("activitydef", null, null);
        browsable(db, 1, "Barbell squat", null, "Barbell,Rack", "barbell,rack");
        browsable(db, 2, "Bar hang", null, "Pull-up bar", "bar");
        browsable(db, 3, "Plank", null, null, null);
        browsable(db, 4, "Club row", 77L, "Barbell", "barbell");
        browsable(db, 5, "Other club squat", 88L, null, null);
        // Club 77 becomes the primary club, so definition 4 is listed and definition 5, of club
        // 88, never is.
        VelratoAppBase.getPrefs().putLong("profile.primary_club", 77L);

        ActivityQueryBuilder byKey = new ActivityQueryBuilder(ActivityQueryBuilder.ResultType.ACTIVITY_DEFINITION);
        byKey.setEquipmentKeys(Collections.singleton("bar"));
        // Keys match whole entries: bar finds definition 2 but not the barbell rows.
        assertEquals(Collections.singletonList(2L), ids(db, byKey));

        ActivityQueryBuilder noEquipment = new ActivityQueryBuilder(ActivityQueryBuilder.ResultType.ACTIVITY_DEFINITION);
        noEquipment.setEquipmentKeys(new HashSet<>(Arrays.asList("without_equipment", "rack")));
        // without_equipment selects the row with no equipment, 3 (row 5 belongs to another club),
        // and rack selects 1. Rows come in descending ord.
        assertEquals(Arrays.asList(3L, 1L), ids(db, noEquipment));

        // Every word must match; the primary club's own definitions are in, another club's are not.
        ActivityQueryBuilder words = new ActivityQueryBuilder(ActivityQueryBuilder.ResultType.ACTIVITY_DEFINITION);
        words.setSearchText("squat bar");
        // Search words match inside names, so bar matches Barbell; only definition 1 contains both
        // words.
        assertEquals(Collections.singletonList(1L), ids(db, words));
        ActivityQueryBuilder all = new ActivityQueryBuilder(ActivityQueryBuilder.ResultType.ACTIVITY_DEFINITION);
        all.setPageNumber(1);
        all.setPageSize(3);
        // The visible rows by descending ord are 4, 3, 2, 1. Page 1 of size 3 is the first page:
        // 4, 3, 2.
        assertEquals(Arrays.asList(4L, 3L, 2L), ids(db, all));

        Cursor equipment = db.rawQuery(new ActivityQueryBuilder(ActivityQueryBuilder.ResultType.EQUIPMENT_LIST_ACTIVITY_DEFINITION).buildSql(), null);
        // Turns the equipment-list query into filter options. without_equipment comes first, then
        // the keys, each titled by its equipment name, such as Barbell for barbell.
        List<FilterEquipmentItem> options = new MapCursorToEquipmentItems(CommonInjector.getApplicationComponent().getDefaultContext()).call(equipment);
        List<String> keys = new ArrayList<>();
        for (FilterEquipmentItem option : options) {
            keys.add(option.getId());
        }
        assertEquals(Arrays.asList("without_equipment", "barbell", "bar", "rack"), keys);
        assertEquals("Barbell", options.get(1).getTitle());
    }
}
