/*
 * Checks the app's background syncs against a PlatformStubServer. setUp replaces the WorkManager
 * singleton with one that uses direct executors and a worker factory, so a unique work queued
 * through SyncWorkerManager runs to its end on the test thread. The notification worker is run
 * with no network, with a network, and with the server stopped, and the club event, video, joined
 * group and QR identity sync tasks are each wired and run on their own. Each helper builds
 * requesters, data mappers and interactors through field injection, then compares the rows, prefs,
 * alarms and notifications with what the server held. tearDown closes the work database, removes
 * the delegate and stops the server, so each test starts fresh.
 */
package velrato.android.virtuagym.domain.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import com.google.firebase.messaging.RemoteMessage;

import rx.Single;
import stub.server.PlatformStubServer;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.network.NetworkDetector;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.group.requester.GroupRequester;
import velrato.android.common.domain.api.group.response.GroupApiResponseParser;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.sync.CommonSyncTimestampTracker;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor;
import velrato.android.common.domain.sync.task.fooddefinition.FoodDefinitionSyncTask_Factory;
import velrato.android.common.domain.sync.worker.SyncWorker;
import velrato.android.common.domain.sync.worker.SyncWorkerManager;
import velrato.android.common.injection.CommonInjector;
import velrato.android.features.vod.domain.api.VideoOnDemandRequester;
import velrato.android.features.vod.domain.db.VideoOnDemandDataMapper;
import velrato.android.features.vod.domain.sync.DownloadVideoOnDemandContent;
import velrato.android.features.vod.domain.sync.VideoOnDemandSyncTask;
import velrato.android.qr_code_check_in.model.QrCodeRequester;
import velrato.android.qr_code_check_in.sync.ResamaniaInformationSyncTask;
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureRepository;
import velrato.android.virtuagym.data.notification.fcm.FcmMessagingService;
import velrato.android.virtuagym.data.notification.reminder.ReminderNotificationController;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemMapper;
import velrato.android.virtuagym.domain.api.FitnessApiClient;
import velrato.android.virtuagym.domain.api.clubevent.requester.ClubEventRequester;
import velrato.android.virtuagym.domain.api.notification.requester.NotificationRequester;
import velrato.android.virtuagym.domain.db.clubevent.ClubEventDataMapper;
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper;
import velrato.android.virtuagym.domain.db.group.GroupDataMapper;
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper;
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper;
import velrato.android.virtuagym.domain.model.notification.NotificationMapper;
import velrato.android.virtuagym.domain.reminder.AlarmReceiver;
import velrato.android.virtuagym.domain.sync.task.clubevent.ClubEventSyncTask;
import velrato.android.virtuagym.domain.sync.task.clubevent.DownloadClubEvents;
import velrato.android.virtuagym.domain.sync.task.group.DownloadJoinedGroups;
import velrato.android.virtuagym.domain.sync.task.notification.DownloadNotifications;
import velrato.android.virtuagym.domain.sync.task.notification.NotificationSyncTask;
import velrato.android.virtuagym.domain.sync.worker.FitnessNotificationSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType;

/**
 * The app's background syncs against the stub server: a sync type queued with the SyncWorkerManager
 * runs its worker (built and filled here as the application component fills it), and the
 * notification, club event, joined group, video and Resamania syncs store what the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSyncTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PlatformStubServer server;
    private SQLiteDatabase database;
    private UserDetails userDetails;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        VelratoAppBase.getPrefs().putString("dev.base_url", server.getBaseUrl());
        // User 5 is the key under which the server's groups and identity data are placed below.
        VelratoAppBase.getPrefs().putInt("profile.userid", 5);
        database = CommonInjector.getApplicationComponent().getDatabase();
        userDetails = new UserDetails();
        userDetails.context = app;
        // Runs every task on the calling thread, so enqueueing and running the worker have
        // finished by the time the WorkInfo is read.
        Executor direct = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct)
                .setWorkerFactory(new ComponentWorkerFactory()).build();
        // setDelegate makes WorkManager.getInstance return this instance, which uses the factory
        // below for its workers.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(direct), true));
    }

    @After
    public void tearDown() {
        // The work database is closed before the delegate is removed, so the next setUp installs a
        // new instance of its own.
        WorkManagerImpl.getInstance(app).getWorkDatabase().close();
        // Removes the delegate that setUp installed.
        WorkManagerImpl.setDelegate(null);
        server.stop();
    }

    /** Builds the notification sync worker and fills it as the application component's inject does. */
    private class ComponentWorkerFactory extends WorkerFactory {
        @Override
        public ListenableWorker createWorker(Context context, String workerClassName, WorkerParameters parameters) {
            // The class name is ignored: only the notification sync type is queued here, so every
            // worker built is the notification worker.
            FitnessNotificationSyncWorker worker = new FitnessNotificationSyncWorker(context, parameters);
            // The worker checks the network through this detector; the first run in the
            // notification test has no internet capability.
            worker.networkDetector = new NetworkDetector();
            worker.networkDetector.context = context;
            worker.syncBus = new SyncBus();
            NotificationSyncTask task = new NotificationSyncTask();
            task.downloadNotifications = new DownloadNotifications();
            task.downloadNotifications.notificationRequester = new NotificationRequester();
            task.downloadNotifications.notificationRequester.notificationMapper = new NotificationMapper();
            task.downloadNotifications.notificationRequester.fitnessApiClient = fitnessApiClient();
            task.downloadNotifications.notificationDataMapper = new NotificationDataMapper();
            worker.notificationSyncTask = task;
            return worker;
        }
    }

    private FitnessApiClient fitnessApiClient() {
        MonolithRetrofitFactory factory = new MonolithRetrofitFactory();
        // Takes the platform URL from the application component; setUp has already put the
        // server's URL into dev.base_url.
        factory.platformUrl = CommonInjector.getApplicationComponent().getPlatformUrl();
        factory.userCredentialsProvider = new UserCredentialsProvider();
        factory.actAsOtherAccountProvider = new ActAsOtherAccountProvider();
        factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
        factory.appInformationProvider = new AppInformationProvider();
        factory.context = app;
        FitnessApiClient client = new FitnessApiClient();
        client.monolithRetrofitFactory = factory;
        return client;
    }

    /**
     * Each call builds a new ClubFeatures and interactor, both sharing the test's one userDetails.
     */
    private SyncPermissionInteractor syncPermissionInteractor() {
        ClubFeatures clubFeatures = new ClubFeatures();
        clubFeatures.context = app;
        clubFeatures.userDetails = userDetails;
        SyncPermissionInteractor interactor = new SyncPermissionInteractor();
        interactor.userDetails = userDetails;
        interactor.clubFeatures = clubFeatures;
        return interactor;
    }

    /** Wired as the application component wires reminderNotificationController(). */
    private ReminderNotificationController reminderNotificationController() {
        ActivityMapper activityMapper = new ActivityMapper();
        activityMapper.velocityUnit = VelocityUnit.KPH;
        activityMapper.distanceUnit = DistanceUnit.KM;
        activityMapper.weightUnit = WeightUnit.KG;
        DiaryEventItemInteractor interactor = new DiaryEventItemInteractor();
        interactor.diaryEventItemMapper = new DiaryEventItemMapper();
        interactor.userDetails = userDetails;
        interactor.activityDataMapper = new ActivityDataMapper();
        interactor.activityDataMapper.activityMapper = activityMapper;
        ReminderNotificationController controller = new ReminderNotificationController();
        // Borrows the ClubFeatures built for a new permission interactor, so the controller reads
        // features through the same userDetails.
        controller.clubFeatures = syncPermissionInteractor().clubFeatures;
        controller.userDetails = userDetails;
        controller.context = app;
        controller.diaryEventItemInteractor = interactor;
        controller.clubFeatureRepository = new ClubFeatureRepository();
        controller.resourceRetriever = CommonInjector.getApplicationComponent().getResourceRetriever();
        return controller;
    }

    private WorkInfo runNotificationSync() throws Exception {
        SyncWorkerManager manager = new SyncWorkerManager();
        manager.context = app;
        // REPLACE puts the new run in place of the earlier unique work of the same name, so each
        // call starts a new run.
        manager.enqueueUniqueWork(FitnessSyncWorkerType.NOTIFICATION_SYNC.getType(), ExistingWorkPolicy.REPLACE);
        // Runs whatever was posted to the main looper, so the queued work has been handled before
        // its state is read.
        ShadowLooper.idleMainLooper();
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(FitnessSyncWorkerType.NOTIFICATION_SYNC.getType()).get();
        // The last entry of the list is read as the run just queued.
        return infos.get(infos.size() - 1);
    }

    private int sync(Single<Number> single) {
        // Blocks until the Single emits its count, then turns the Number into an int.
        return single.toBlocking().value().intValue();
    }

    /**
     * Returns the first column of the first row as a string, or null when the query returns no
     * row.
     */
    private String column(String sql, String... args) {
        try (Cursor cursor = database.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private void insert(String table, ContentValues values) {
        database.insert(table, null, values);
    }

    @Test
    public void notificationSyncTypeRunsItsWorkerWhichReplacesTheNotificationsButKeepsUnsentReadStates() throws Exception {
        // Row 1 was read on the device and not yet sent (dirty 1), while the server still reports
        // it unread.
        ContentValues unsent = new ContentValues();
        unsent.put("id", 1);
        unsent.put("text", "read here");
        unsent.put("is_read", 1);
        unsent.put("dirty", 1);
        insert("notification", unsent);
        // Row 9 is not on the server, so only a successful run removes it.
        ContentValues stale = new ContentValues();
        stale.put("id", 9);
        stale.put("text", "gone on the server");
        insert("notification", stale);
        // The server's timestamps are in seconds.
        server.notifications.add(new JSONObject().put("id", 1).put("text", "read here").put("is_read", 0).put("timestamp", 100));
        server.notifications.add(new JSONObject().put("id", 2).put("type", "like").put("text", "<b>Ann</b> liked it").put("timestamp", 200));

        // Without an internet connection the run waits to be retried.
        WorkInfo info = runNotificationSync();
        // With no internet capability the work stays ENQUEUED for a retry, and row 9 still being
        // the highest id shows that nothing was replaced.
        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
        assertEquals("9", column("SELECT MAX(id) FROM notification"));

        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Giving the active network the internet capability lets the next run reach the server.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.getActiveNetwork(), capabilities);
        info = runNotificationSync();
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        // Only the server's ids 1 and 2 remain; row 9 is gone.
        assertEquals("2", column("SELECT COUNT(*) FROM notification"));
        // The local read state of 1 wins over the server's 0 because the row had not been sent
        // yet.
        assertEquals("1", column("SELECT is_read FROM notification WHERE id = 1"));
        // 200 seconds from the server is stored as 200 × 1000 = 200000 ms.
        assertEquals("200000", column("SELECT timestamp FROM notification WHERE id = 2"));

        // Without the server the run fails and tells why.
        server.stop();
        info = runNotificationSync();
        assertEquals(WorkInfo.State.FAILED, info.getState());
        // The error text is also the assertion's message, so a failure shows what the worker
        // reported.
        assertTrue(info.getOutputData().getString(SyncWorker.KEY_ERROR), info.getOutputData().getString(SyncWorker.KEY_ERROR) != null);
    }

    @Test
    public void clubEventSyncNeedsTheScheduleReplacesOnlyTheUsersEventsAndSetsTheirReminders() throws Exception {
        ClubEventSyncTask task = new ClubEventSyncTask();
        task.syncPermissionInteractor = syncPermissionInteractor();
        task.downloadClubEvents = new DownloadClubEvents();
        task.downloadClubEvents.clubEventRequester = new ClubEventRequester();
        task.downloadClubEvents.clubEventRequester.clubEventMapper = new ClubEventMapper();
        task.downloadClubEvents.clubEventRequester.fitnessApiClient = fitnessApiClient();
        task.downloadClubEvents.clubEventDataMapper = new ClubEventDataMapper();
        task.downloadClubEvents.userDetails = userDetails;
        task.downloadClubEvents.reminderNotificationController = reminderNotificationController();
        // A local event of user 5 that the server no longer has, and one of user 6 that the sync
        // must leave alone.
        ContentValues cancelled = new ContentValues();
        cancelled.put("id", "cancelled");
        cancelled.put("user_id", 5);
        insert("club_event", cancelled);
        ContentValues othersEvent = new ContentValues();
        othersEvent.put("id", "other");
        othersEvent.put("user_id", 6);
        insert("club_event", othersEvent);
        // e1 started at second 1000, long ago, so it is stored but gets no reminder.
        server.clubEvents.add(new JSONObject().put("id", "e1").put("club_id", 3).put("activity_id", 44).put("title", "Yoga")
                .put("start", 1000).put("end", 4600).put("capacity", 10).put("spots_left", 2));
        // Seconds, as the server sends them; three hours ahead, so the reminder an hour earlier is
        // still in the future.
        long inThreeHours = System.currentTimeMillis() / 1000 + 3 * 3600;
        server.clubEvents.add(new JSONObject().put("id", "e2").put("club_id", 3).put("activity_id", 45).put("title", "Spinning")
                .put("start", inThreeHours).put("end", inThreeHours + 3600).put("capacity", 10).put("spots_left", 5));

        VelratoAppBase.getPrefs().putBoolean("feature.enable_schedule", false);
        // With the schedule feature off, the sync stores nothing and leaves the user's local event
        // in place.
        assertEquals(0, sync(task.createSyncSingle()));
        assertEquals("cancelled", column("SELECT id FROM club_event WHERE user_id = 5"));

        VelratoAppBase.getPrefs().putBoolean("feature.enable_schedule", true);
        // Both server events are stored, and the local event that the server lacks is gone.
        assertEquals(2, sync(task.createSyncSingle()));
        // activity_id 44 goes into actdefid, and start stays in seconds (1000).
        assertEquals("e1|Yoga|44|1000|2", column("SELECT id || '|' || title || '|' || actdefid || '|' || start || '|' || spots_left FROM club_event WHERE user_id = 5 AND id = 'e1'"));
        assertEquals("other", column("SELECT id FROM club_event WHERE user_id = 6"));
        // Only the coming event is reminded of, an hour before it starts.
        List<Long> eventAlarms = new java.util.ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (ReminderNotificationController.TYPE_EVENT.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra(AlarmReceiver.EXTRA_TYPE))) {
                eventAlarms.add(alarm.getTriggerAtMs());
            }
        }
        // Only e2 gets an alarm: (inThreeHours − 3600) seconds × 1000 = two hours from now, in ms.
        assertEquals(Collections.singletonList((inThreeHours - 3600) * 1000), eventAlarms);
    }

    @Test
    public void videoSyncNeedsVideoWorkoutsAndAPrimaryClubAndReplacesTheClubsVideos() throws Exception {
        VideoOnDemandSyncTask task = new VideoOnDemandSyncTask();
        task.syncPermissionInteractor = syncPermissionInteractor();
        task.downloadVideoOnDemandContent = new DownloadVideoOnDemandContent();
        task.downloadVideoOnDemandContent.videoOnDemandRequester = new VideoOnDemandRequester();
        task.downloadVideoOnDemandContent.videoOnDemandDataMapper = new VideoOnDemandDataMapper();
        ContentValues takenDown = new ContentValues();
        takenDown.put("id", 70);
        takenDown.put("club_id", 3);
        // A local video of club 3 that the server's list no longer holds.
        insert("video_on_demand_video", takenDown);
        server.videos.put(3L, Arrays.asList(new JSONObject().put("id", 71).put("title", "Core").put("duration", 1200).put("is_pro_only", true)));
        VelratoAppBase.getPrefs().putBoolean("feature.enable_video_workouts", true);

        // Video workouts are on, but with no primary club the sync returns 0.
        assertEquals(0, sync(task.createSyncSingle()));
        VelratoAppBase.getPrefs().putLong("profile.primary_club", 3);
        // With club 3 as the primary club, the server's one video comes back.
        assertEquals(1, sync(task.createSyncSingle()));
        // Video 70 is gone, and is_pro_only true is stored as 1.
        assertEquals("71|Core|1200|1", column("SELECT id || '|' || title || '|' || duration || '|' || is_pro_only FROM video_on_demand_video WHERE club_id = 3"));
    }

    @Test
    public void joinedGroupsAndResamaniaIdentityAreStored() throws Exception {
        // The server's joined groups are keyed by user 5, the prefs user.
        server.groups.put(5L, Arrays.asList(new JSONObject().put("id", 8).put("name", "Runners").put("member_count", 12).put("pending_invitation", true)));
        DownloadJoinedGroups groups = new DownloadJoinedGroups();
        groups.groupRequester = new GroupRequester();
        groups.groupRequester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        groups.groupRequester.userDetails = userDetails;
        groups.groupRequester.groupApiResponseParser = new GroupApiResponseParser();
        groups.groupDataMapper = new GroupDataMapper();
        // DownloadJoinedGroups is used directly as the subscribe action of a Single, which emits
        // the count of stored groups.
        assertEquals(1, Single.create(groups).toBlocking().value().intValue());
        assertEquals("Runners|12|1", column("SELECT name || '|' || member_count || '|' || pending_invitation FROM fitgroup WHERE id = 8"));
        // Storing the groups also records a groups sync time later than 0.
        assertTrue(CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.GROUPS).getMillis() > 0);

        ResamaniaInformationSyncTask resamania = new ResamaniaInformationSyncTask();
        resamania.qrCodeRequester = new QrCodeRequester();
        resamania.qrCodeRequester.userCredentialsProvider = new UserCredentialsProvider();
        resamania.qrCodeRequester.userDetails = userDetails;
        // A user without a Resamania identity: the server refuses and nothing is stored.
        assertEquals(0, sync(resamania.createSyncSingle()));
        assertNull(VelratoAppBase.getPrefs().getString("primary_club.resamania_identificator"));
        // From now on the server has identity data for user 5, so the next sync stores the badge
        // number and the width percentage.
        server.resamaniaInformation.put(5L, new JSONObject().put("identificator_id", "id-5").put("badge_number", "B77")
                .put("size_requirements", new JSONObject().put("width_percentage", 60)));
        assertEquals(1, sync(resamania.createSyncSingle()));
        assertEquals("B77", VelratoAppBase.getPrefs().getString("primary_club.resamania_badge_number"));
        // width_percentage 60 is stored as the QR size pref.
        assertEquals(60, VelratoAppBase.getPrefs().getInt("primary_club.resamania_qr_size", 0));
    }

    @Test
    public void pushTokenWaitsForTheRegistrationSyncAndAPushWithATextIsShown() {
        FcmMessagingService service = Robolectric.setupService(FcmMessagingService.class);
        DeviceRegistrationDataMapper registrations = new DeviceRegistrationDataMapper();
        // A new token is stored as an unsent registration, which getUnsentRegistration returns
        // until setSent marks it sent.
        service.onNewToken("token-1");
        assertEquals("token-1", registrations.getUnsentRegistration().getToken());
        registrations.setSent();
        assertNull(registrations.getUnsentRegistration());

        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with no text shows nothing.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("id", "4"), null));
        assertEquals(0, shadowOf(notificationManager).size());
        // The payload's body becomes the notification text, shown under id 4, the message's id.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("id", "4"), new RemoteMessage.Notification("Club", "Class moved to 7pm")));
        assertEquals("Class moved to 7pm", shadowOf(notificationManager).getNotification(4).extras.getString(Notification.EXTRA_TEXT));
        // Each notification opens the app with its own message's data.
        service.onMessageReceived(new RemoteMessage(Map.of("id", "5", "message", "A", "target", "a"), null));
        service.onMessageReceived(new RemoteMessage(Map.of("id", "6", "message", "B", "target", "b"), null));
        // Notification 5 still carries target "a" after message 6 was shown, so each notification
        // keeps its own intent.
        assertEquals("a", shadowOf(shadowOf(notificationManager).getNotification(5).contentIntent).getSavedIntent().getStringExtra("target"));
    }
}
