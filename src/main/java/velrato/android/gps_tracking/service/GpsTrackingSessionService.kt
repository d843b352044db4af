/*
 * Runs an Android started service that requests fused location updates and folds each accepted fix
 * into a GpsTrackingSessionState held in a MutableStateFlow on the companion object. Callers use
 * the companion functions, which send intents with private action strings, and onStartCommand
 * dispatches on the action. START begins updates and makes the service foreground, the recording
 * actions set isRecording, and STOP removes updates, resets the state and stops the service. The
 * location callback drops some fixes, adds distance between consecutive points and updates
 * lastPoint, and it updates the point list only while recording.
 */
package velrato.android.gps_tracking.service

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.injection.CommonInjector
import velrato.android.gps_tracking.component.GpsTrackingApplicationComponent
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint
import velrato.android.gps_tracking.domain.model.state.GpsTrackingSessionState
import velrato.android.gps_tracking.domain.notification.GpsSessionNotificationManager
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GpsTrackingSessionService : Service() {

    @Inject
    lateinit var notificationManager: GpsSessionNotificationManager

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Returning null means the service cannot be bound, so it is driven only by startService
     * intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The same instance is passed to requestLocationUpdates and removeLocationUpdates, and removal
     * needs that identity to stop delivery.
     */
    private lateinit var locationCallback: GpsLocationCallBack

    /**
     * START and startRecording both overwrite this without cancelling, so STOP cancels only the
     * most recently launched job.
     */
    private var recordingJob: Job? = null
    private fun startRecording() {
        recordingJob = CoroutineScope(Dispatchers.Default).launch {
            sessionState.value = sessionState.value.copy(isRecording = true)
        }
    }

    /**
     * Injection has to finish here, because every action that shows a notification reads
     * notificationManager.
     */
    override fun onCreate() {
        super.onCreate()
        (CommonInjector.getComponentProvider().getComponent(GpsTrackingApplicationComponent::class) as GpsTrackingApplicationComponent)
            .inject(this)

        fusedLocationClient = FusedLocationProviderClient(this)
        locationCallback = GpsLocationCallBack()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.d("onStartCommand GPS: ${intent?.action ?: "NO ACTION"}")
        // A null intent maps to an empty action, which matches no branch, so nothing happens.
        when (intent?.action ?: "") {
            ACTION_COMMAND_START -> {
                recordingJob = CoroutineScope(Dispatchers.Default).launch {
                    // The request asks for a fix about every 4000 ms, or 3999 ms at the fastest,
                    // after at least 4 m of movement, with batches held up to 5000 ms.
                    val locationRequest = LocationRequest.create().apply {
                        setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        setInterval(4000)
                        setFastestInterval(3999)
                        setSmallestDisplacement(4f)
                        setWaitForAccurateLocation(true)
                        setMaxWaitTime(5000)
                    }

                    // Either permission is enough. If neither is granted, no updates are
                    // requested, but the notification and startForeground below still run.
                    if (ContextCompat.checkSelfPermission(this@GpsTrackingSessionService, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this@GpsTrackingSessionService, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Results go to the main looper, so onLocationResult runs on the main
                        // thread even though the request is made from Dispatchers.Default.
                        fusedLocationClient.requestLocationUpdates(
                            locationRequest,
                            locationCallback,
                            Looper.getMainLooper()
                        )
                    }

                    // activityIntent must already have been stored by startTracking, or the !!
                    // throws.
                    notificationManager.showNotification(
                        notificationManager.context.resources.getString(R.string.location),
                        activityIntent!!
                    )
                    startForeground(192675, notificationManager.builder.build())
                }
            }
            ACTION_COMMAND_STOP -> {
                CoroutineScope(Dispatchers.Default).launch {
                    fusedLocationClient.removeLocationUpdates(locationCallback)
                    recordingJob?.cancel()
                    recordingJob = null

                    // A freshly constructed default state replaces the old one, so collectors of
                    // sessionState see the reset.
                    sessionState.value = GpsTrackingSessionState()

                    stopForeground(true)
                    stopSelf()
                }
            }
            ACTION_COMMAND_ACTIVATE_RECORDING -> startRecording()
            ACTION_COMMAND_ACTIVATE_RECORDING_WITH_NOTIFICATION -> {
                startRecording()
                // activityName is lateinit and must be assigned before this action is sent.
                notificationManager.showNotification(activityName, activityIntent!!)
            }
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    inner class GpsLocationCallBack : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val currentPoints = sessionState.value.points.toMutableList()
            // Only the newest location of a batched result is used. Its time is in milliseconds
            // and is divided by 1000 for the point.
            val lastLocation = result.lastLocation!!
            val point = GpsPoint(
                lat = lastLocation.latitude,
                lon = lastLocation.longitude,
                altitude = lastLocation.altitude.toInt(),
                time = lastLocation.time / 1000
            )

            // Fixes less accurate than 100 m are dropped here, so neither the distance,
            // lastPoint nor points change for them.
            if (lastLocation.accuracy > 100f) {
                Logger.d("LOCATION SKIPPED: accuracy: ${lastLocation.accuracy}")
                return
            }

            // startTime is compared in milliseconds. While startTime is null, no fix is rejected
            // by time.
            if (sessionState.value.startTime != null && lastLocation.time < sessionState.value.startTime!!.getMillis()) {
                Logger.d("LOCATION SKIPPED: time was before training session started")
                return
            }

            // Update the distance
            val previousPoint = currentPoints.lastOrNull()
            // previousPoint comes from points, which grows only while recording. Before recording
            // begins it is null, so no distance accumulates, and lastPoint is not used for
            // distance.
            if (previousPoint != null && !sessionState.value.isPaused) {
                // After a freeze, the next accepted fix adds nothing and only clears the flag, so
                // the gap between the two points is not counted.
                if (sessionState.value.isDistanceFrozen) {
                    // Unfreeze the distance measurement
                    sessionState.value = sessionState.value.copy(isDistanceFrozen = false)
                } else {
                    sessionState.value = sessionState.value.run {
                        copy(distance = distance + previousPoint.distanceTo(point, true))
                    }
                }
            }

            currentPoints.add(point)

            // lastPoint follows every accepted fix, even when the fix is not recorded.
            sessionState.value = sessionState.value.run { copy(lastPoint = point) }
            if (sessionState.value.isRecording) {
                sessionState.value = sessionState.value.run { copy(points = currentPoints) }
            }
            Logger.d("NEW LOCATION: LAT: ${lastLocation.latitude} LONG: ${lastLocation.longitude}")
        }
    }


    companion object {
        /**
         * Only the first intent given to startTracking is kept, and STOP does not clear it, so
         * later sessions reuse it.
         */
        private var activityIntent: Intent? = null
        lateinit var activityName: String
        /**
         * It lives on the companion object, so it outlasts any one service instance and is shared
         * with callers.
         */
        val sessionState = MutableStateFlow(GpsTrackingSessionState())

        /**
         * startTime is set only when it is null, so repeated calls keep the first value. It is set
         * before the intent is sent, so the callback's time filter is active once recording
         * starts.
         */
        fun activateRecording(context: Context, startTime: Timestamp) {
            val gpsServiceIntent = Intent(
                context,
                GpsTrackingSessionService::class.java
            ).apply {
                action = ACTION_COMMAND_ACTIVATE_RECORDING
            }

            if (sessionState.value.startTime == null) {
                sessionState.value = sessionState.value.run {
                    copy(startTime = startTime)
                }
            }
            context.startService(gpsServiceIntent)
        }

        /**
         * Every call returns the same flow instance, which is also the one the service writes to.
         */
        fun startTracking(context: Context, intent: Intent): MutableStateFlow<GpsTrackingSessionState> {
            val gpsServiceIntent = Intent(
                context,
                GpsTrackingSessionService::class.java
            ).apply {
                action = ACTION_COMMAND_START
            }
            context.startService(gpsServiceIntent)

            if (activityIntent == null) {
                // Only set this the first time this is being called
                activityIntent = intent
            }

            return sessionState
        }

        /**
         * Teardown happens in the service's STOP branch. This call only delivers the intent.
         */
        fun stopTracking(context: Context) {
            context.startService(
                Intent(
                    context,
                    GpsTrackingSessionService::class.java
                ).apply {
                    action = ACTION_COMMAND_STOP
                }
            )
        }

        private const val ACTION_COMMAND_START = "action_command_start"
        private const val ACTION_COMMAND_STOP = "action_command_stop"
        private const val ACTION_COMMAND_ACTIVATE_RECORDING = "action_command_activate_recording"
        private const val ACTION_COMMAND_ACTIVATE_RECORDING_WITH_NOTIFICATION = "action_command_activate_recording_with_notification"
    }
}
