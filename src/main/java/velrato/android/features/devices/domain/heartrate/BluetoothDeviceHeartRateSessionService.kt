/*
 * Runs a started Android service that connects to the first heart-rate device with a technical
 * name, collects its readings into a shared state flow and, during a club share, streams them over
 * a web socket. Callers never bind; they use the companion functions, which send intents that
 * onStartCommand dispatches. sessionState and clubShareValue live in the companion, so callers can
 * read the state and pass the club value without holding the service. The start command runs
 * startSession, which enters the foreground and waits up to 15 seconds for the device to report
 * activation. The device listener then drives sessionState, the notification and the socket until
 * stopHeartRateSession resets everything and stops the service.
 */
package velrato.android.features.devices.domain.heartrate

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.messageadapter.moshi.MoshiMessageAdapter
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import com.tinder.streamadapter.coroutines.CoroutinesStreamAdapterFactory
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.UserCredentialsProvider
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.api.heartrate.auth.HeartRateTokenRefreshInteractor
import velrato.android.features.devices.domain.api.heartrate.auth.interceptor.HeartRateAccessTokenInterceptor
import velrato.android.features.devices.domain.api.heartrate.client.HeartRateServiceApiClient
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateMessage
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateStatus
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.StatusMessage
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.injection.component.ExternalDevicesApplicationComponent
import velrato.android.features.heartrate.domain.model.HeartRate
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.domain.notification.HeartRateSessionNotificationManager
import velrato.android.logging.Logger
import velrato.android.networking.factory.OkHttpClientFactory
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**Note: Use startService companion object**/
internal class BluetoothDeviceHeartRateSessionService : Service() {
    /**
     * Intent actions plus state shared by all callers and whichever service instance is running.
     */
    companion object {
        private const val ACTION_COMMAND_STOP = "action_command_stop"
        private const val ACTION_COMMAND_START = "action_command_start"
        private const val ACTION_COMMAND_START_CLUB_SHARE = "action_command_start_club_share"
        private const val ACTION_COMMAND_STOP_CLUB_SHARE = "action_command_stop_club_share"
        private const val ACTION_COMMAND_FINISHED_CLUB_SHARE = "action_command_finished_club_share"
        private const val ACTION_COMMAND_ACTIVATE_RECORDING = "action_command_activate_recording"

        /**
         * Set by startClubShare before its intent is sent and read when the socket opens; null
         * falls back to the user's own club id. It is a static field rather than an intent extra,
         * so the latest call wins.
         */
        private var clubShareValue: Long? = null

        /**
         * Single process-wide flow returned by startService and mutated by both the companion and
         * the service; stopHeartRateSession resets it to a default HeartRateSessionState.
         */
        val sessionState = MutableStateFlow(HeartRateSessionState())

        /**
         * Returns the shared flow, not a copy, so the caller observes every later change. Each
         * call delivers another start command, which launches a new session coroutine and replaces
         * sessionJob.
         */
        fun startService(context: Context): MutableStateFlow<HeartRateSessionState> {
            val intent = Intent(context, BluetoothDeviceHeartRateSessionService::class.java).apply {
                action = ACTION_COMMAND_START
            }
            context.startService(intent)

            return sessionState
        }

        fun startClubShare(context: Context, clubShare: Long?) {
            val intent = Intent(context, BluetoothDeviceHeartRateSessionService::class.java).apply {
                action = ACTION_COMMAND_START_CLUB_SHARE
            }
            clubShareValue = clubShare
            context.startService(intent)
        }

        fun stopSession(context: Context) {
            val intent = Intent(context, BluetoothDeviceHeartRateSessionService::class.java).apply {
                action = ACTION_COMMAND_STOP
            }
            context.startService(intent)
        }

        /**
         * The timestamp is written into sessionState on the caller's thread, before the intent is
         * delivered, and it is kept even if the service then ignores the activation because the
         * state is wrong.
         */
        fun sendActivateRecording(context: Context, timestamp: Timestamp) {
            val intent = Intent(context, BluetoothDeviceHeartRateSessionService::class.java).apply {
                action = ACTION_COMMAND_ACTIVATE_RECORDING
            }
            if(sessionState.value.activationTimestamp == null) {
                // Only the first activation timestamp is kept
                sessionState.value = sessionState.value.copy(activationTimestamp = timestamp)
            }
            context.startService(intent)
        }

        /**
         * Sends DISCONNECTED and closes the socket; sendFinishedClubShare below differs only in
         * sending TRAINING_FINISHED.
         */
        fun sendStopClubShare(context: Context) {
            val intent = Intent(context, BluetoothDeviceHeartRateSessionService::class.java).apply {
                action = ACTION_COMMAND_STOP_CLUB_SHARE
            }
            context.startService(intent)
        }

        fun sendFinishedClubShare(context: Context) {
            val intent = Intent(context, BluetoothDeviceHeartRateSessionService::class.java).apply {
                action = ACTION_COMMAND_FINISHED_CLUB_SHARE
            }
            context.startService(intent)
        }

        private fun logStateChange(device: BluetoothDevice?, state: String) {
            // A null device logs an empty name.
            val deviceName = device?.getDisplayName() ?: ""
            Logger.d("Heart rate state changed to: $state for device $deviceName")
        }

        /**
         * Used when the activation wait times out, so the stop is immediate.
         */
        private fun stopTimedOutSession(service: BluetoothDeviceHeartRateSessionService) {
            service.stopHeartRateSession(timeoutAfterMillis = 0L)
        }
    }

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var userCredentialsProvider: UserCredentialsProvider

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Coroutine running startSession; cancelled and cleared by stopHeartRateSession.
     */
    private var sessionJob: Job? = null
    /**
     * Set only at the end of the stop coroutine; readings that still arrive afterwards trigger
     * another stop instead of being processed.
     */
    private var isStopped: Boolean = false

    /**
     * These four are created only by the club-share start command, so code that uses them first
     * checks isInitialized.
     */
    private lateinit var scarletInstance: Scarlet
    private lateinit var heartRateSocketConnection: HeartRateServiceApiClient
    private lateinit var webSocketObserverJob: Job
    private lateinit var webSocketLifeCycle: LifecycleRegistry


    @Inject
    lateinit var bluetoothDeviceHeartRateInteractor: BluetoothDeviceHeartRateInteractor

    @Inject
    lateinit var heartRateNotificationManager: HeartRateSessionNotificationManager

    /**
     * Read once per service instance; picks the test or live token endpoint, client id and socket
     * URL.
     */
    private val useTest: Boolean by lazy {
        VelratoAppBase.prefs.getBoolean("dev.usetest")
    }

    /**
     * Returns true once the device reports activation and never returns false. If no device has a
     * technical name, nothing completes the deferred, so the caller's 15 second timeout ends the
     * wait.
     */
    private suspend fun connectToHeartRateBondedDevice(): Boolean {
        // Completed by onActivating and awaited at the end of this method, so an activation
        // reported before the wait starts is still seen.
        val activation = CompletableDeferred<Boolean>()
        val interactorListener = object : BluetoothDeviceHeartRateInteractor.Listener {

            override fun onConnected() {
                // Despite the callback name, this path records DEVICE_NOT_FOUND and stops the
                // session after one second.
                logStateChange(sessionState.value.bluetoothDevice, "Device not found")
                sessionState.value = sessionState.value.copy(
                        bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.DEVICE_NOT_FOUND
                )

                stopHeartRateSession(timeoutAfterMillis = 1000L)
            }

            // Not an override: it is called directly from the device loop below, before measuring
            // starts, to record which device was chosen.
            fun onConnecting(device: BluetoothDevice) {
                logMessage("onConnecting")
                sessionState.value = sessionState.value.copy(
                        bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.CONNECTING,
                        bluetoothDevice = device
                )
            }

            override fun onActivating() {
                logMessage("onActivating")
                sessionState.value = sessionState.value.copy(
                        bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.ACTIVATING
                )

                // Only the first activation completes the wait; any later activation is ignored.
                try {
                    activation.complete(true)
                } catch (e: Exception) {
                }
            }

            // A reading is first sent to the socket, if one exists, with a percentage from integer
            // division, e.g. 95 with a maximum of 190 gives 95 * 100 / 190 = 50. Before recording
            // starts it is only shown; after recording starts it is stored.
            override fun onHeartRateChanged(value: Int) {
                if (isStopped) {
                    // Stops again with no delay and drops the reading.
                    stopHeartRateSession(timeoutAfterMillis = 0L)
                    return
                }
                val isRecording = (sessionState.value.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING)
                val hasHeartRates = sessionState.value.heartRates.isNotEmpty()
                logMessage("sendHeartRate: $value")
                // The socket only exists once a club share has been started
                if (this@BluetoothDeviceHeartRateSessionService::heartRateSocketConnection.isInitialized) {
                    heartRateSocketConnection.sendHeartRate(
                            HeartRateMessage(
                                    heart_rate = value,
                                    club_id = userDetails.getClubId().toInt(),
                                    user_id = userDetails.getUserId(),
                                    max_heart_rate_percentage = value * 100 / userDetails.getMaxHeartRate()
                            )
                    )
                }
                // Once any reading is stored, later readings keep being appended even if the state
                // has moved on, for example to RECONNECTING, and the state is put back to
                // ACTIVE_RECORDING.
                if (isRecording || hasHeartRates) {
                    // Zero or negative readings are dropped while recording, with no state change,
                    // though the notification below is still refreshed.
                    if (value > 0) {
                        val heartRates = sessionState.value.heartRates.toMutableList()
                        heartRates.add(
                                HeartRate(
                                        value = value,
                                        timestamp = Timestamp.now()
                                )
                        )
                        sessionState.value = sessionState.value.copy(
                                bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING,
                                heartRate = value,
                                heartRates = heartRates
                        )
                    }
                } else {
                    // Before recording is activated the value is shown but not kept in heartRates.
                    sessionState.value = sessionState.value.copy(
                            bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.ACTIVE_PENDING_RECORD,
                            heartRate = value
                    )
                }
                // Refreshed for every reading not rejected by the isStopped check.
                heartRateNotificationManager.updateNotification(sessionState = sessionState.value)
            }

            override fun onMeasurementStarted() {
                // This callback marks ENABLING_BLUETOOTH_FAILED and ends the session after one
                // second.
                sessionState.value = sessionState.value.copy(
                        bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.ENABLING_BLUETOOTH_FAILED
                )
                stopHeartRateSession(timeoutAfterMillis = 1000L)
            }

            override fun onMeasurementStopped() {
                // Unlike the failure paths above, this one only records NO_BLUETOOTH_PERMISSION
                // and logs; it does not stop the session.
                sessionState.value = sessionState.value.copy(
                        bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.NO_BLUETOOTH_PERMISSION
                )
                Logger.error("No bluetooth permissions to start tracking heart rate. Make sure this permission is checked when starting heart rate tracking.")
            }

            override fun onError() {
                // The status reaches the server only during a club share; the session itself keeps
                // running in RECONNECTING.
                sendStatus(status = HeartRateStatus.BLUETOOTH_DISCONNECTED)
                logStateChange(sessionState.value.bluetoothDevice, "Reconnecting")
                sessionState.value = sessionState.value.copy(
                        bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.RECONNECTING
                )
            }
        }
        // Only the first device with a technical name is used; NeoHealthGo goes through the Go
        // controller, every other type through the open bluetooth path.
        for (device in bluetoothDeviceHeartRateInteractor.getAllDevices()) {
            if (device.hasTechnicalName()) {
                interactorListener.onConnecting(device)
                when (device) {
                    is NeoHealthGo -> {
                        bluetoothDeviceHeartRateInteractor.startMeasuringGo(interactorListener)
                    }
                    else -> {
                        bluetoothDeviceHeartRateInteractor.startMeasuringWithOpenBluetooth(device, interactorListener)
                    }
                }
                /**Always connect to the first one after filtering no technical name**/
                break
            }
        }
        // Suspends until the device reports that it is activating
        return activation.await()
    }

    private suspend fun startSession() {
        // start the foreground service first (with a default notification)
        startForeground(192674, heartRateNotificationManager.builder.build())
        heartRateNotificationManager.updateNotification(sessionState = sessionState.value)
        // withTimeoutOrNull yields null only when the 15 seconds run out; a completed activation
        // gives true, which needs no further handling.
        val success = withTimeoutOrNull(15_000L) {
            // connect to heart rate device
            connectToHeartRateBondedDevice()
        }
        if (success == null) {
            // The stop runs in its own coroutine, so cancelling sessionJob there does not cancel
            // that stop.
            stopTimedOutSession(service = this@BluetoothDeviceHeartRateSessionService)
        }
    }

    fun stopWebSocket() {
        // Moving the Scarlet lifecycle to stopped closes the connection; before any club share
        // this does nothing. The client fields stay initialized, so sendStatus still calls them
        // afterwards.
        if (::webSocketLifeCycle.isInitialized) {
            webSocketLifeCycle.onNext(Lifecycle.State.Stopped.WithReason(ShutdownReason.GRACEFUL))
        }
    }

    fun sendStatus(status: HeartRateStatus) {
        logMessage("sendStatus: $status")
        // Without a club-share socket the status is silently dropped.
        if (::heartRateSocketConnection.isInitialized) {
            heartRateSocketConnection.sendStatus(
                    StatusMessage(
                            status = status.value,
                            user_id = userDetails.getUserId(),
                            club_id = userDetails.getClubId().toInt()
                    )
            )
        }
    }

    /*
    * @param timeoutAfterMillis delay in millis before the device gets disconnected
    * */
    fun stopHeartRateSession(timeoutAfterMillis: Long) {
        logMessage("stopSession")
        // Runs in a new coroutine, so callers return at once. The delay keeps a state set just
        // before a 1000 ms stop visible for that second. The steps run in a fixed order: stop
        // measuring, cancel the session, reset state, remove the foreground notification, stop the
        // service, and only then set isStopped.
        CoroutineScope(Dispatchers.Default).launch {
            delay(timeoutAfterMillis)
            bluetoothDeviceHeartRateInteractor.stopMeasuringHeartRateBondedDevice()
            sessionJob?.cancel()
            sessionJob = null
            // Resetting also clears activationTimestamp, so the next sendActivateRecording can
            // store a new one.
            sessionState.value = HeartRateSessionState()
            stopForeground(true)
            stopSelf()
            isStopped = true
        }
    }

    override fun onCreate() {
        logMessage("onCreate")
        super.onCreate()
        // Injection must finish here, before onStartCommand touches the injected fields.
        val externalDevicesApplicationComponent = CommonInjector.getComponentProvider().getComponent(ExternalDevicesApplicationComponent::class) as ExternalDevicesApplicationComponent
        externalDevicesApplicationComponent.inject(this)
    }

    override fun onDestroy() {
        logMessage("onDestroy")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logMessage("onStartCommand : ${intent?.action ?: "NO ACTION"}")
        // A null intent maps to an empty action, which matches no branch.
        when (intent?.action ?: "") {
            ACTION_COMMAND_START -> {
                // The reference lets stopHeartRateSession cancel a session that is still waiting
                // for activation.
                sessionJob = CoroutineScope(Dispatchers.Default).launch {
                    startSession()
                }
            }
            ACTION_COMMAND_ACTIVATE_RECORDING -> {
                // Activation is accepted only from ACTIVATING or ACTIVE_PENDING_RECORD; in any
                // other state, such as CONNECTING or RECONNECTING, the command does nothing.
                val shouldActivate = listOf(HeartRateSessionState.BluetoothSessionState.ACTIVATING, HeartRateSessionState.BluetoothSessionState.ACTIVE_PENDING_RECORD)
                if (shouldActivate.contains(sessionState.value.bluetoothSessionState)) {
                    sessionState.value = sessionState.value.copy(
                            bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING
                    )
                    bluetoothDeviceHeartRateInteractor.apply {
                        // Only the first device type in this order that has a technical name gets
                        // shouldReconnect set: the six open bluetooth types share one controller,
                        // and NeoHealthGo uses the Go controller.
                        when {
                            neoHealthBeat.hasTechnicalName() -> openBluetoothHeartRateController.shouldReconnect = true
                            neoHealthPulse.hasTechnicalName() -> openBluetoothHeartRateController.shouldReconnect = true
                            polarDevice.hasTechnicalName() -> openBluetoothHeartRateController.shouldReconnect = true
                            garminDevice.hasTechnicalName() -> openBluetoothHeartRateController.shouldReconnect = true
                            myzoneDevice.hasTechnicalName() -> openBluetoothHeartRateController.shouldReconnect = true
                            otherOpenBluetoothDevice.hasTechnicalName() -> openBluetoothHeartRateController.shouldReconnect = true
                            neoHealthGo.hasTechnicalName() -> goHeartRateController.shouldReconnect = true
                        }
                    }
                }
            }
            ACTION_COMMAND_START_CLUB_SHARE -> {
                val baseUrl = if (useTest) {
                    resourceRetriever.getString(R.string.vg_oauth_token_endpoint_test_neo)
                } else {
                    resourceRetriever.getString(R.string.vg_oauth_token_endpoint_live_neo)
                }
                val clientId = if (useTest) {
                    resourceRetriever.getString(R.string.heart_rate_client_id_test)
                } else {
                    resourceRetriever.getString(R.string.heart_rate_client_id_live)
                }

                // This Retrofit instance targets the token endpoint and is used only by the token
                // refresh interactor.
                val retrofit = OkHttpClientFactory.run {
                    Retrofit.Builder().client(
                            createOkHttpClientBuilder().build()
                    )
                            .addConverterFactory(createMoshiConverterFactory())
                            .baseUrl(baseUrl)
                            .build()
                }


                /** Request Interceptors **/
                val okHttpClient = OkHttpClient().newBuilder().apply {
                    connectTimeout(50, TimeUnit.SECONDS)

                    // Credentials are read once per club-share start and captured by the
                    // interceptor.
                    val userCredentials = userCredentialsProvider.getCredentials()
                    val heartRateTokenRefreshInteractor = HeartRateTokenRefreshInteractor(userCredentials, retrofit, clientId)
                    val accessTokenInterceptor = HeartRateAccessTokenInterceptor(heartRateTokenRefreshInteractor, applicationContext, useTest)
                    addInterceptor(accessTokenInterceptor)
                }
                val heartRateClientOkHttpClient = okHttpClient.build()

                /**
                 * Creates a WebSocket connection to the Heart Rate Service.
                 */
                val heartRateWebSocketUrl = if (useTest) {
                    "wss://heart.services.example/test/"
                } else {
                    "wss://heart.services.example/"
                }
                // Marked CONNECTING before the socket exists; the observer below moves it on as
                // events arrive.
                sessionState.value = sessionState.value.copy(websocketConnectionState = HeartRateSessionState.WebsocketConnectionState.CONNECTING)
                // Each club-share start creates a new lifecycle, Scarlet instance, client and
                // observer job, replacing the fields.
                webSocketLifeCycle = LifecycleRegistry(0L)
                scarletInstance = Scarlet.Builder().apply {
                    webSocketFactory(heartRateClientOkHttpClient.newWebSocketFactory(heartRateWebSocketUrl))
                    addMessageAdapterFactory(MoshiMessageAdapter.Factory())
                    addStreamAdapterFactory(CoroutinesStreamAdapterFactory())
                    lifecycle(webSocketLifeCycle)
                }.build()
                // Starting the lifecycle is what makes Scarlet open the connection.
                webSocketLifeCycle.onNext(Lifecycle.State.Started)
                heartRateSocketConnection = scarletInstance.create()

                logMessage("initWebSocketObserver")
                // Runs for as long as the event stream does and turns socket events into
                // websocketConnectionState.
                webSocketObserverJob = CoroutineScope(Dispatchers.Default).launch {
                    for (event in heartRateSocketConnection.observeEvents()) {
                        when (event) {
                            is WebSocket.Event.OnConnectionOpened<*> -> {
                                logMessage("onConnectionOpened ")
                                sessionState.value = sessionState.value.copy(
                                        websocketConnectionState = HeartRateSessionState.WebsocketConnectionState.ACTIVE
                                )
                                logMessage("openHeartRateSocketConnection")

                                // Uses the time of the last stored reading if there is one, else
                                // the current time, sent as whole seconds converted to Int.
                                val timeStamp = if (sessionState.value.heartRates.isNotEmpty()) {
                                    sessionState.value.heartRates.last().timestamp
                                } else {
                                    Timestamp.now()
                                }

                                heartRateSocketConnection.openConnection(
                                        OpenConnectionMessage(
                                                user_id = userDetails.getUserId(),
                                                club_id = (clubShareValue ?: userDetails.getClubId()).toInt(),
                                                user_thumbnail = imageLoader.getImageUrl(userDetails.getAvatar(), ImageQualityPath.CHALLENGE_THUMB_600_600),
                                                username = userDetails.getUsername(),
                                                timestamp = timeStamp.getSeconds().toInt()
                                        )
                                )
                            }
                            is WebSocket.Event.OnMessageReceived -> {
                                // The message content changes no state.
                                logMessage("OnMessageReceived :event.message")
                            }
                            is WebSocket.Event.OnConnectionClosing -> {
                                logMessage("onConnectionClosing, reason: ${event.shutdownReason.reason}")
                                // Both closing and closed map to DISCONNECTED.
                                sessionState.value = sessionState.value.copy(
                                        websocketConnectionState = HeartRateSessionState.WebsocketConnectionState.DISCONNECTED
                                )
                            }
                            is WebSocket.Event.OnConnectionClosed -> {
                                logMessage("onConnectionDropped, reason: ${event.shutdownReason.reason}")
                                sessionState.value = sessionState.value.copy(
                                        websocketConnectionState = HeartRateSessionState.WebsocketConnectionState.DISCONNECTED
                                )
                            }
                            is WebSocket.Event.OnConnectionFailed -> {
                                logMessage("onConnectionFailed ${event.throwable.localizedMessage}")
                                // Failure is recorded as FAILED; nothing here retries the
                                // connection.
                                Logger.logException(event.throwable)
                                sessionState.value = sessionState.value.copy(
                                        websocketConnectionState = HeartRateSessionState.WebsocketConnectionState.FAILED
                                )
                            }
                        }
                    }
                }
            }
            // An explicit stop is immediate.
            ACTION_COMMAND_STOP -> stopHeartRateSession(timeoutAfterMillis = 0L)

            ACTION_COMMAND_STOP_CLUB_SHARE -> {
                // The status is sent before the lifecycle stops, while the connection can still
                // carry it; the same order holds for the finished command.
                sendStatus(HeartRateStatus.DISCONNECTED)
                stopWebSocket()
            }
            ACTION_COMMAND_FINISHED_CLUB_SHARE -> {
                sendStatus(HeartRateStatus.TRAINING_FINISHED)
                stopWebSocket()
            }
        }
        // The system will not restart the service on its own after killing it.
        return Service.START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        logMessage("onTaskRemoved")
        super.onTaskRemoved(rootIntent)
        // When the app's task is removed, the socket and the session are both stopped at once.
        stopWebSocket()
        stopHeartRateSession(timeoutAfterMillis = 0L)
    }

    /**
     * Binding is not supported; callers go through the companion functions.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    private fun logMessage(message: String) {
        // Writes to standard output with the class name as a prefix, apart from Logger.
        println("${BluetoothDeviceHeartRateSessionService::class.java.name} : $message")
    }
}
