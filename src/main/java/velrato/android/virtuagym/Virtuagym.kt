/*
 * Application class that wires up the database, dependency injection, analytics, crash reporting
 * and background sync. It also watches the whole process's lifecycle through
 * ProcessLifecycleOwner. The init block sets the static instance and flavour config before
 * onCreate runs. onCreate must inject the fields before the process reaches ON_START and
 * ON_RESUME, whose callbacks use them. Going to the background clears reminders and queues a sync
 * job.
 */
package velrato.android.virtuagym

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.multidex.MultiDex
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.LifecycleWorkStateObserver
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.domain.prefs.InstallIdPrefsInteractor
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.notification.NotificationChannelCreator
import velrato.android.virtuagym.data.notification.reminder.ReminderNotificationController
import velrato.android.virtuagym.domain.db.FitnessDatabase
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.plugins.RxJavaHooks

class Virtuagym : VelratoAppBase(), Configuration.Provider, DefaultLifecycleObserver {

    lateinit var database: FitnessDatabase

    private var isStarted: Boolean = true

    @Inject
    lateinit var userMapper: UserMapper

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var reminderNotificationController: ReminderNotificationController

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    override fun onCreate() {
        super<VelratoAppBase>.onCreate()

        database = FitnessDatabase(baseContext)
        // The getter is read only for its side effect, so the database is opened during startup.
        database.writableDatabase

        // Registering here may dispatch onCreate(owner) at once. ON_START and ON_RESUME come
        // later, after the injection below.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // The factory is registered before the component is requested and injected into this
        // instance.
        CommonInjector.componentFactory = Injector.ComponentFactory(this)
        Injector.component().inject(this)

        runAsyncSetup()

        RxJavaHooks.clear()
    }

    /**
     * MultiDex.install runs right after super, before other app code runs in this process.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_APP_OPENED)
    }

    /**
     * Fires when the first activity of the process starts, not once per activity.
     */
    override fun onStart(owner: LifecycleOwner) {
        isStarted = true

        // A missing key reads as "", so an install with no stored id counts as a first launch, is
        // given an id and logs the event once.
        if (prefs.getString("install_id", "").isBlank()) {
            InstallIdPrefsInteractor().createInstallId()
            analyticsInteractor.logEvent(AnalyticsEvent.ACTION_APP_FIRST_LAUNCH)
        }
    }

    /**
     * Fires when the process as a whole goes to the background.
     */
    override fun onStop(owner: LifecycleOwner) {
        reminderNotificationController.clear()

        queueToBackgroundSync()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun getAppName(): String {
        return "10.4.8"
    }

    /**
     * Launched in the process lifecycle scope, so onCreate does not wait for channel creation or
     * the Crashlytics setup.
     */
    private fun runAsyncSetup() {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.coroutineScope.launch {
            launch {
                createNotificationChannels(this@Virtuagym)
            }
            launch {
                setCrashlyticsUserInfo()
            }
        }
    }

    private fun queueToBackgroundSync() {
        val onSuccess = { }
        val onOtherState = { _: WorkInfo -> }

        // With KEEP, a request is ignored while a unique job of the same name is still queued or
        // running, so repeated backgrounding does not stack syncs.
        val data: LiveData<List<WorkInfo>> = syncWorkerManager
            .enqueueUniqueWork(
                FitnessSyncWorkerType.TO_BACKGROUND_SYNC.type,
                existingWorkPolicy = ExistingWorkPolicy.KEEP
            )
        data.observeForever(
            LifecycleWorkStateObserver(
                data,
                onSuccess,
                null,
                onOtherState
            )
        )
    }

    private fun createNotificationChannels(context: Context) {
        // Notification channels exist only from Android O (API 26), so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelCreator.createChannels(context.applicationContext)
        }
    }

    private fun setCrashlyticsUserInfo() {
        // Null user or pref values are sent as "", because setCustomKey takes non-null strings
        // here.
        if (prefs.isLoggedIn()) {

            val user = userMapper.getCurrentUser()

            with(FirebaseCrashlytics.getInstance()) {
                setUserId(user.userId.toString())
                setCustomKey("AUTHTYPE", prefs.getAuthType() ?: "")
                setCustomKey("TIMEZONE", user.timeZone ?: "")
                setCustomKey("LANGUAGE", user.language ?: "")
                setCustomKey("CLUB_ID", prefs.getPrimaryClubId())
                setCustomKey("IS_PRO", user.premiumUser)
            }
        }
    }

    /**
     * WorkManager uses this configuration when it is initialised on demand, logging at INFO and
     * above.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .build()
    }

    companion object {
        /**
         * Set in init, so reading it before the application object is built throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: Virtuagym
    }

    init {
        instance = this
        BuildFlavourConfig.clientName = "exampleclient"
        BuildFlavourConfig.isWhiteLabel = true
        BuildFlavourConfig.clientId = 72831
    }
}
