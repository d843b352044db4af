/*
 * Checks the reminders for booked club events and for open habits, the habit goal rules behind the
 * habit reminder, the habit sync and clean-up, the marking of activities of ended events, and the
 * removal of coach clients when the primary club changes. setUp points dev.base_url at a new
 * PlatformStubServer and uses user 7 on both the device and the server; tearDown stops that
 * server. The helpers wire controllers, interactors and the AlarmReceiver by hand, and they write
 * club_event, actinst and activitydef rows straight into the app database, with times in seconds.
 * The tests then run scheduling, the receiver or a sync, and read the results from the database
 * and from Robolectric's shadow alarm and notification managers.
 */
package velrato.android.virtuagym.domain.reminder;

import velrato.android.common.TestApp;
import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stub.server.PlatformStubServer;
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.coaching.domain.db.client.CoachClientDataMapper;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureRepository;
import velrato.android.common.domain.model.club.Club;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor;
import velrato.android.common.injection.CommonInjector;
import velrato.android.features.habits.domain.HabitFactory;
import velrato.android.features.habits.domain.HabitInteractor;
import velrato.android.features.habits.domain.HabitReminderInteractor;
import velrato.android.features.habits.domain.HabitWeekInteractor;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.domain.db.habit.HabitRepository;
import velrato.android.features.habits.domain.db.habit.HabitSyncInteractor;
import velrato.android.features.habits.domain.db.habit.UserHabitCleanTask;
import velrato.android.features.habits.domain.db.habit.operation.InsertHabits;
import velrato.android.features.habits.domain.model.habit.Habit;
import velrato.android.features.habits.domain.model.habit.HabitType;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityMapper;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityRepository;
import velrato.android.virtuagym.data.notification.reminder.ReminderNotificationController;
import velrato.android.virtuagym.domain.cleaner.task.coach.CoachClientsCleanTask;
import velrato.android.virtuagym.domain.db.clubevent.ClubEventDataMapper;
import velrato.android.virtuagym.domain.prefs.FitnessClubPrefsDataMapper;
import velrato.android.virtuagym.domain.sync.task.habit.HabitSyncTask;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemMapper;

/**
 * The reminders of booked club events and open habits, the habit rules they rest on, the habit
 * sync and the activities of past events.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersAndHabitsTest {

    /**
     * One hour in milliseconds; the event rows store seconds, so values are divided by 1000 where
     * they go into the database.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private SQLiteDatabase db;
    private Context context;
    private PlatformStubServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        db = CommonInjector.getApplicationComponent().getDatabase();
        server = new PlatformStubServer();
        // Every API request in this test goes to this test's own server.
        VelratoAppBase.getPrefs().putString("dev.base_url", server.getBaseUrl());
        VelratoAppBase.getPrefs().putInt("profile.userid", 7);
        // Kept equal to the profile.userid pref, so that the device and the server both act as
        // user 7.
        server.currentUserId = 7;
    }

    @After
    public void tearDown() {
        // Stopped after each test, because setUp starts a new server every time.
        server.stop();
    }

    /**
     * Returns a new instance on each call with only the context set; each wired object gets its
     * own.
     */
    private UserDetails userDetails() {
        UserDetails userDetails = new UserDetails();
        userDetails.context = context;
        return userDetails;
    }

    private ClubFeatures clubFeatures() {
        ClubFeatures features = new ClubFeatures();
        features.context = context;
        features.userDetails = userDetails();
        return features;
    }

    /**
     * Fixed units, so activity values don't depend on the unit settings of the application
     * component.
     */
    private ActivityMapper activityMapper() {
        ActivityMapper mapper = new ActivityMapper();
        mapper.velocityUnit = VelocityUnit.KPH;
        mapper.distanceUnit = DistanceUnit.KM;
        mapper.weightUnit = WeightUnit.KG;
        return mapper;
    }

    /** Wired as the application component wires reminderNotificationController(). */
    private ReminderNotificationController controller() {
        ReminderNotificationController controller = new ReminderNotificationController();
        controller.clubFeatures = clubFeatures();
        controller.userDetails = userDetails();
        controller.context = context;
        // The controller finds the events it schedules through this interactor, and it is the same
        // interactor that marks ended events done in another test.
        controller.diaryEventItemInteractor = diaryEventItemInteractor();
        controller.clubFeatureRepository = new ClubFeatureRepository();
        controller.resourceRetriever = CommonInjector.getApplicationComponent().getResourceRetriever();
        return controller;
    }

    private DiaryEventItemInteractor diaryEventItemInteractor() {
        DiaryEventItemInteractor interactor = new DiaryEventItemInteractor();
        interactor.diaryEventItemMapper = new DiaryEventItemMapper();
        interactor.userDetails = userDetails();
        ActivityDataMapper activityDataMapper = new ActivityDataMapper();
        activityDataMapper.activityMapper = activityMapper();
        interactor.activityDataMapper = activityDataMapper;
        return interactor;
    }

    /**
     * Builds the interactor that compares habits with the activities logged toward them:
     * HabitInteractor supplies the habits and HabitActivityRepository supplies the activities. The
     * habit test also calls it directly to check that no habit stays open.
     */
    private HabitWeekInteractor habitWeekInteractor() {
        HabitInteractor habitInteractor = new HabitInteractor();
        habitInteractor.habitDataMapper = new HabitDataMapper();
        HabitRepository repository = new HabitRepository();
        repository.userDetails = userDetails();
        habitInteractor.habitRepository = repository;
        HabitFactory factory = new HabitFactory();
        factory.userDetails = userDetails();
        habitInteractor.habitFactory = factory;
        HabitWeekInteractor weekInteractor = new HabitWeekInteractor();
        weekInteractor.habitInteractor = habitInteractor;
        HabitActivityRepository activityRepository = new HabitActivityRepository();
        activityRepository.userDetails = userDetails();
        HabitActivityMapper mapper = new HabitActivityMapper();
        mapper.activityMapper = activityMapper();
        activityRepository.habitActivityMapper = mapper;
        weekInteractor.habitActivityRepository = activityRepository;
        return weekInteractor;
    }

    /** Wired as the application component wires inject(AlarmReceiver). */
    private AlarmReceiver alarmReceiver(ReminderNotificationController controller) {
        AlarmReceiver receiver = new AlarmReceiver();
        ActivityRepository activityRepository = new ActivityRepository();
        activityRepository.activityMapper = activityMapper();
        receiver.activityRepository = activityRepository;
        receiver.reminderNotificationController = controller;
        receiver.clubFeatures = clubFeatures();
        HabitReminderInteractor interactor = new HabitReminderInteractor();
        interactor.habitWeekInteractor = habitWeekInteractor();
        interactor.userDetails = userDetails();
        receiver.habitReminderInteractor = interactor;
        receiver.userDetails = userDetails();
        return receiver;
    }

    /**
     * Start and end are stored in whole seconds, so the milliseconds are dropped. That is why the
     * expected trigger time is rounded down to a second before the hour is taken off.
     */
    private void insertEvent(String id, long userId, String title, long startMillis, long endMillis) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("user_id", userId);
        values.put("title", title);
        values.put("start", startMillis / 1000);
        values.put("end", endMillis / 1000);
        db.insertOrThrow("club_event", null, values);
    }

    /**
     * Inserts an activity for user 7, with its timestamp in seconds and its duration in seconds,
     * optionally tied to a club_event id. It returns the new row id, and insertOrThrow turns a
     * constraint failure into an exception.
     */
    private long insertActivity(int definitionId, long timestampMillis, int durationSeconds, boolean done, String eventId) {
        ContentValues values = new ContentValues();
        values.put("actdefid", definitionId);
        values.put("user_id", 7);
        values.put("done", done ? 1 : 0);
        values.put("duration", durationSeconds);
        values.put("timestamp", timestampMillis / 1000);
        values.put("modified", 0);
        values.put("set_type", 0);
        values.put("linked_to_next_in_order", 0);
        values.put("event_id", eventId);
        return db.insertOrThrow("actinst", null, values);
    }

    /**
     * Sets the activitytype of a definition. In the habit test, definition 1 (type 0) counts
     * toward cardio and definition 2 (type 1) counts toward strength.
     */
    private void insertDefinition(int definitionId, int activityType) {
        ContentValues values = new ContentValues();
        values.put("actdefid", definitionId);
        values.put("activitytype", activityType);
        db.insertOrThrow("activitydef", null, values);
    }

    /**
     * A habit of user 7 with the given type, goal and days, with null for the first two arguments,
     * every timestamp at 0 and both flags false.
     */
    private static Habit habit(HabitType type, float goal, Set<Habit.Day> days) {
        return new Habit(null, null, 7, type, goal, days, Timestamp.fromMillis(0), Timestamp.fromMillis(0), Timestamp.fromMillis(0), false, false);
    }

    /**
     * Finds the Habit.Day whose getDayIndex equals Calendar's DAY_OF_WEEK for now. It throws only
     * if no day matches.
     */
    private static Habit.Day today() {
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        for (Habit.Day day : Habit.Day.values()) {
            if (day.getDayIndex() == weekday) {
                return day;
            }
        }
        throw new IllegalStateException();
    }

    /**
     * Every notification posted through the NotificationManager so far, as the shadow records
     * them.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void anUpcomingBookedEventIsRemindedAnHourBeforeAndClearedAfterwards() {
        // Spinning at +3 h gives a reminder at +2 h. Yoga at +30 min would need a reminder 30 min
        // in the past, and Boxing belongs to user 8.
        long now = System.currentTimeMillis();
        insertEvent("e1", 7, "Spinning", now + 3 * HOUR, now + 4 * HOUR);
        insertEvent("e2", 7, "Yoga", now + HOUR / 2, now + 2 * HOUR);
        insertEvent("e3", 8, "Boxing", now + 5 * HOUR, now + 6 * HOUR);
        ReminderNotificationController controller = controller();

        controller.scheduleReminders();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm eventAlarm = null;
        int eventAlarms = 0;
        // Only alarms whose saved intent carries TYPE_EVENT are counted, so any habit alarm that
        // scheduling also sets is ignored.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (ReminderNotificationController.TYPE_EVENT.equals(intent.getStringExtra(AlarmReceiver.EXTRA_TYPE))) {
                eventAlarm = alarm;
                eventAlarms++;
            }
        }
        // Yoga's reminder time has passed and Boxing is another user's.
        assertEquals(1, eventAlarms);
        // Worked example: with now = 1 000 000 500 ms, the start is stored as 1 010 800 s, and the
        // trigger is 1 010 800 000 − 3 600 000 = 1 007 200 000 ms.
        assertEquals((now + 3 * HOUR) / 1000 * 1000 - HOUR, eventAlarm.getTriggerAtMs());

        // Delivers the alarm's saved intent to the receiver, as the system would when the alarm
        // fires.
        alarmReceiver(controller).onReceive(context, shadowOf(eventAlarm.operation).getSavedIntent());

        assertEquals(1, notifications().size());
        assertTrue(notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Spinning starts at"));

        // clear() removes the reminder notification that the receiver posted.
        controller.clear();

        assertTrue(notifications().isEmpty());
    }

    @Test
    public void signingOutCancelsTheEventReminders() {
        long now = System.currentTimeMillis();
        insertEvent("e1", 7, "Spinning", now + 3 * HOUR, now + 4 * HOUR);
        ReminderNotificationController controller = controller();
        controller.scheduleReminders();

        // User id 0 stands for being signed out, so the next scheduleReminders has no user events
        // and leaves no alarm set.
        VelratoAppBase.getPrefs().putInt("profile.userid", 0);
        controller.scheduleReminders();

        assertTrue(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void theHabitReminderNamesTheHabitsOfTodayWhoseGoalIsNotReached() {
        insertDefinition(1, 0);
        insertDefinition(2, 1);
        // Every day except today, so the steps habit is not due today.
        Set<Habit.Day> notToday = EnumSet.allOf(Habit.Day.class);
        notToday.remove(today());
        new InsertHabits(java.util.Arrays.asList(
                habit(HabitType.CARDIO, 30, EnumSet.allOf(Habit.Day.class)),
                habit(HabitType.STRENGTH, 10, EnumSet.allOf(Habit.Day.class)),
                habit(HabitType.STEPS, 1000, notToday))).execute();
        long now = System.currentTimeMillis();
        // Counted: 20 done minutes of definition 1 today. Not counted: the 30 undone minutes, and
        // the 60 minutes from 48 hours ago. The 15 done minutes of definition 2 meet strength's
        // goal of 10.
        insertActivity(1, now, 20 * 60, true, null);
        insertActivity(1, now, 30 * 60, false, null);
        insertActivity(2, now, 15 * 60, true, null);
        insertActivity(1, now - 48 * HOUR, 60 * 60, true, null);
        // The same intent extra that a habit alarm carries, delivered directly, without
        // scheduling.
        Intent habitAlarm = new Intent().putExtra(AlarmReceiver.EXTRA_TYPE, ReminderNotificationController.TYPE_HABIT);

        alarmReceiver(controller()).onReceive(context, habitAlarm);

        // Cardio has 20 of 30 minutes (the undone and the older activity don't count), strength
        // reached its 10, and steps is not set for today.
        assertEquals(1, notifications().size());
        assertEquals("Still to do today: Cardio", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // 10 more done minutes bring cardio to 20 + 10 = 30, its goal, so no habit of today stays
        // open.
        insertActivity(1, now, 10 * 60, true, null);

        assertTrue(habitWeekInteractor().getOpenHabits(Timestamp.now()).isEmpty());
    }

    @Test
    public void theActivitiesOfAnEndedEventAreMarkedDoneAndDirty() {
        // The first event ended an hour ago; the second is still running for another hour.
        long now = System.currentTimeMillis();
        insertEvent("past", 7, "Spinning", now - 2 * HOUR, now - HOUR);
        insertEvent("running", 7, "Yoga", now - HOUR, now + HOUR);
        long ofPast = insertActivity(1, now - 2 * HOUR, 0, false, "past");
        long ofRunning = insertActivity(1, now - HOUR, 0, false, "running");

        // Only the activity of the ended event is changed, and the method returns that count of 1.
        assertEquals(1, diaryEventItemInteractor().markUndoneEventActivitiesDone());

        try (Cursor cursor = db.rawQuery("SELECT _id, done, dirty FROM actinst ORDER BY _id", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(ofPast, cursor.getLong(0));
            assertEquals(1, cursor.getInt(1));
            // The updated row gets dirty = 1 as well as done = 1.
            assertEquals(1, cursor.getInt(2));
            assertTrue(cursor.moveToNext());
            assertEquals(ofRunning, cursor.getLong(0));
            // The activity of the running event keeps done = 0.
            assertEquals(0, cursor.getInt(1));
        }
    }

    /**
     * Only the permission interactor is set, and it decides from the user details and club
     * features whether habits may sync.
     */
    private HabitSyncTask habitSyncTask() {
        HabitSyncTask task = new HabitSyncTask();
        SyncPermissionInteractor permission = new SyncPermissionInteractor();
        permission.userDetails = userDetails();
        permission.clubFeatures = clubFeatures();
        task.syncPermissionInteractor = permission;
        return task;
    }

    @Test
    public void habitsSyncUpThenDownAndGoWithTheUser() throws Exception {
        // A local habit marked dirty, for Monday only, with no server id yet; the server already
        // holds habit 40, a steps habit for Sunday.
        Habit changed = habit(HabitType.CARDIO, 30, EnumSet.of(Habit.Day.MONDAY));
        changed.setDirty(true);
        new InsertHabits(Collections.singletonList(changed)).execute();
        server.habits.add(new JSONObject().put("id", 40).put("user_id", 7).put("type", "steps").put("goal_value", 8000)
                .put("days", new JSONArray().put(Calendar.SUNDAY)).put("start_date", 1000L).put("modified", 5L));

        // The sync returns 3 for this exchange of one dirty local habit and one server habit.
        assertEquals(3, habitSyncTask().createSyncSingle().toBlocking().value().intValue());

        // The server's own habit is at index 0, so the habit sent up by the sync is appended at
        // index 1; its days go as Calendar constants.
        JSONObject sent = server.habits.get(1);
        assertEquals("cardio", sent.getString("type"));
        assertEquals(Calendar.MONDAY, sent.getJSONArray("days").getInt(0));
        Set<String> stored = new HashSet<>();
        try (Cursor cursor = db.rawQuery("SELECT id, type, goal_value, dirty, days FROM habit ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                stored.add(cursor.getLong(0) + " " + cursor.getString(1) + " " + cursor.getInt(2) + " " + cursor.getInt(3) + " " + cursor.getString(4));
            }
        }
        // Both habits are stored with dirty 0: the server's habit 40, and the local one, now under
        // id 2, with days written as Calendar constants.
        assertEquals(new HashSet<>(java.util.Arrays.asList("40 steps 8000 0 " + Calendar.SUNDAY, "2 cardio 30 0 " + Calendar.MONDAY)), stored);
        // A successful sync stores a last-sync time later than 0.
        assertTrue(new HabitSyncInteractor().getLastSyncTimestamp().getMillis() > 0);

        UserHabitCleanTask clean = new UserHabitCleanTask();
        clean.habitDataMapper = new HabitDataMapper();
        clean.habitSyncInteractor = new HabitSyncInteractor();
        // The clean-up deletes both habit rows and sets the last-sync time back to 0, so the next
        // sync starts over.
        assertEquals(2, clean.clean());
        assertEquals(0, new HabitSyncInteractor().getLastSyncTimestamp().getMillis());
    }

    @Test
    public void aUserWithHabitsTurnedOffSyncsNone() {
        // With habits turned off for the profile, the sync returns 0, and the check below asserts
        // that no request mentioned habits.
        VelratoAppBase.getPrefs().putBoolean("profile.habits_disabled", true);

        assertEquals(0, habitSyncTask().createSyncSingle().toBlocking().value().intValue());

        assertFalse(server.requests.stream().anyMatch(request -> request.contains("habit")));
    }

    /**
     * Builds a Club through ClubMapper from a one-column cursor that holds only the id.
     * moveToFirst is needed so that fromCursor reads a row.
     */
    private static Club club(long id) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"id"});
        cursor.addRow(new Object[]{id});
        cursor.moveToFirst();
        return new ClubMapper().fromCursor(cursor);
    }

    /**
     * The number of coach_client rows, read with COUNT(*), which always returns one row.
     */
    private int coachClients() {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM coach_client", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    @Config(application = TestApp.class) // the coach tables, which the app opens only with coaching features
    public void theCoachsClientsGoWhenAnotherClubBecomesThePrimaryOne() {
        ContentValues client = new ContentValues();
        client.put("user_id", 20);
        db.insertOrThrow("coach_client", null, client);
        FitnessClubPrefsDataMapper mapper = new FitnessClubPrefsDataMapper();
        CoachClientsCleanTask cleanTask = new CoachClientsCleanTask();
        cleanTask.coachClientDataMapper = new CoachClientDataMapper();
        cleanTask.clubEventDataMapper = new ClubEventDataMapper();
        mapper.coachClientsCleanTask = cleanTask;

        mapper.putPrimaryClub(club(3));
        // Setting the same primary club a second time keeps the client.
        mapper.putPrimaryClub(club(3));

        assertEquals(1, coachClients());

        // Only a change to a different club id clears the coach clients.
        mapper.putPrimaryClub(club(4));

        assertEquals(0, coachClients());
    }
}
