/*
 * Runs a heart-rate group session as a started Android service. It opens an ANT hub over a serial
 * port and listens for hub heartbeats and heart-rate readings, and it forwards changed readings
 * for known participants through the fitzone interactor's socket. Commands arrive as intent
 * actions, sent through start2, and onStartCommand routes them. The start action must come first,
 * because it assigns the lateinit hubLinkManager that the USB-replug action reads. Session
 * progress, elapsed time, scan status and the chosen activity live in companion StateFlows and a
 * var, so they outlive any instance and are reset when the session stops.
 */
package velrato.android.virtuagym.presentation.screen.ant.model

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import cn.belnolix.hublink.manager.HubLinkManager
import cn.belnolix.hublink.manager.entity.AccessType
import cn.belnolix.hublink.manager.entity.DataSourceType
import cn.belnolix.hublink.protocol.result.HeartBeatResult902
import cn.belnolix.hublink.protocol.result.HeartRateResult902
import cn.belnolix.hublink.protocol.result.Result902
import cn.belnolix.hublink.manager.impl.HubListener
import cn.belnolix.hublink.protocol.antset.AntCodec
import cn.belnolix.hublink.protocol.common.ByteUtil
import cn.belnolix.hublink.utils.HexUtil
import cn.belnolix.hublink.utils.StringUtil
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.injection.CommonInjector
import velrato.android.features.devices.domain.ant.session.AntSessionDeviceParticipant
import velrato.android.features.devices.domain.ant.session.AntSessionFitzoneInteractor
import velrato.android.features.devices.domain.ant.session.AntSessionNotificationManager
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateMessage
import velrato.android.features.heartrate.domain.model.HeartRate
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponent
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import java.net.InetSocketAddress
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.math.roundToInt

class AntSessionService : Service() {

    /**
     * Injected in onCreate and used only when a stop forces a save, to queue the activity sync
     * work.
     */
    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager
    /**
     * Not injected: the start action assigns it, so stopSessionAndService checks isInitialized
     * before touching it.
     */
    lateinit var hubLinkManager: HubLinkManager
    /**
     * Keeps the exact listener object registered with the hub, so stop can remove that same
     * instance from listenerHashSet.
     */
    var hubSdkListener: HubListener? = null

    /**
     * Holds the participants, session state, socket and duration timer. Every action here
     * delegates its session work to it.
     */
    @Inject
    lateinit var fitzoneInteractor: AntSessionFitzoneInteractor

    /**
     * Supplies the builder for the notification that setForeground shows.
     */
    @Inject
    lateinit var notificationManager : AntSessionNotificationManager

    /**
     * Parent job of scope. Cancelling it in stopSessionAndService ends the lost-participant
     * polling loop and any pending start work.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.IO + job)


    /**
     * State that UI observers read. Because it lives in the companion, it is shared across service
     * instances and has to be reset by hand on stop.
     */
    companion object {

        // Sends one action to the service. startService creates the service if needed and delivers
        // the intent to onStartCommand.
        fun start2(context: Context, action: String) {
            Intent(context, AntSessionService::class.java).apply {
                this.action = action
            }.let {
                context.startService(it)
            }
        }

        // In this class a first heart-rate reading moves AWAITING_USERS_NO_USERS to
        // AWAITING_USERS_SOME_USERS, and stop resets the state to UNSTARTED. In SAVING and
        // FINISHED, readings no longer update participants.
        enum class SessionState {
            UNSTARTED,
            AWAITING_USERS_NO_USERS,
            AWAITING_USERS_SOME_USERS,
            ACTIVE,
            SAVING,
            FINISHED,
        }

        // Set by the duration timer callback passed in the activate-recording action, and put back
        // to "00:00" on stop.
        val durationText = MutableStateFlow("00:00")
        // Filled by the logCallback given to initSetup, and cleared on stop.
        val scanStatus = MutableStateFlow("")

        val sessionState = MutableStateFlow(SessionState.UNSTARTED)
        // Copied into the interactor state by the activity-selected action, and restored to this
        // same default on stop.
        var selectedActivityId = 286L
    }

    /**
     * Ends the session in a fixed order. It saves first while the interactor still holds the
     * session, then cancels job, detaches and closes the hub, stops the interactor, resets the
     * companion state and finally drops the foreground and stops itself.
     */
    fun stopSessionAndService(
        forceSessionSave: Boolean = false
    ) {
        // Uses a fresh scope rather than scope, because job.cancel below would otherwise cancel
        // this very coroutine at its next suspension point.
        CoroutineScope(Dispatchers.IO).launch {
            // Only the finish action and an explicit true argument save. A plain stop or a removed
            // task discards the session.
            if (forceSessionSave) {
                fitzoneInteractor.saveSession()
                syncWorkerManager.enqueueUniqueWork(FitnessSyncWorkerType.ACTIVITY_DIRTY_SYNC.type)
            }
            job.cancel()
            // A stop or a removed task can arrive before the start action ever assigned the
            // manager, and reading it then would throw.
            if (this@AntSessionService::hubLinkManager.isInitialized) {
                with(hubLinkManager) {
                    hubSdkListener?.let { listenerToRemove ->
                        listenerHashSet.remove(listenerToRemove)
                    }
                    // Shut down the hub's executors, transport and sockets, and forget its tasks,
                    // bound hubs and packet numbers, so a second stop finds nothing left.
                    closeChannel()
                }
            }
            // Stops the interactor only after the hub listener is gone, so no reading can reach it
            // during teardown.
            fitzoneInteractor.stop()
            // These companion values outlive this instance, so the next session would otherwise
            // start with stale state, activity and texts.
            sessionState.value = SessionState.UNSTARTED
            selectedActivityId = 286L
            durationText.value = "00:00"
            scanStatus.value = ""
            // Passing true also removes the foreground notification.
            stopForeground(true)
            stopSelf()
        }
    }

    override fun onCreate() {
        log("onCreate")
        super.onCreate()
        (CommonInjector.getComponentProvider().getComponent(FitnessApplicationComponent::class) as FitnessApplicationComponent).inject(this)
    }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * A null intent or action maps to "", which the else branch ignores. Each action runs once per
     * intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("onStartCommand : ${intent?.action ?: "NO ACTION"}")
        when (intent?.action ?: "") {
            "action_command_start_club_share" -> {
                // Runs on the IO scope because setForeground suspends and the hub setup does
                // channel work.
                scope.launch {
                    setForeground()
                    hubLinkManager = HubLinkManager.getInstance()
                    with(hubLinkManager) {
                        // These flags and the serial-port source type are set before initChannel
                        // opens the channel.
                        isNeedCheckSum = false
                        isMainCallBack = false
                        setDebug(false)

                        channel.sourceType = DataSourceType.SerialPort
                        initChannel(applicationContext)
                    }
                    // The interactor reports scan status through logCallback. On connection it
                    // calls onConnected, which builds the hub listener and registers it.
                    fitzoneInteractor.initSetup (
                        logCallback = { status ->
                            scanStatus.value = status
                        },
                        onConnected = {
                            object : HubListener {
                                // Applies the hub's ANT and BLE switch settings reported by a heartbeat
                                override fun onHeartBeatResult(result: HeartBeatResult902?) {
                                    result?.let {
                                        // The ANT branch runs when hubOnOrOff is neither 0 nor 2,
                                        // and the BLE branch at 171 runs when it is 1 or 2. So 1
                                        // runs both branches, 2 runs only BLE, 0 runs neither, and
                                        // 3 runs only ANT.
                                        if (it.hubOnOrOff != 0 && it.hubOnOrOff != 2) {
                                            with(hubLinkManager) {
                                                // Sends only when autoReconnect is on, the result is
                                                // valid, access is not ready or the heartbeat came
                                                // from a network address, and the connect mode is
                                                // not 1.
                                                if (autoReconnect && Result902.isValid(it) && (!isAccessReady() || it.sender is InetSocketAddress) && it.hubConnectMode != 1) {
                                                    if (debug) {
                                                        Log.i("HubLinkManager", "switchAntOfHub heartBeatResult:$it")
                                                    }
                                                    // Draws a new package number for this command.
                                                    // shortToBytes splits it into the two bytes carried
                                                    // in the packet.
                                                    val hubCode = nextPkgNum()
                                                    val task = createSimpleTaskTag(it, false, AccessType.SwitchAntOfHub)
                                                    // A hubId of 0 sends nothing.
                                                    if (it.hubId != 0) {
                                                        try {
                                                            // A packet is built only with a non-empty MAC, a
                                                            // non-zero magic value and a package number that
                                                            // AntCodec accepts.
                                                            if (!StringUtil.isEmpty(it.hubMac) && it.magicData != 0 && AntCodec.isValidPkgNum(hubCode)) {
                                                                val codeBytes = HexUtil.shortToBytes(hubCode)
                                                                // Differs from the BLE packet only in the two
                                                                // leading codes and the one-byte payload.
                                                                val packet = AntCodec.buildPacket(1, 2, it.hubId, it.version, it.magicData, it.hubMac, byteArrayOf(1), codeBytes)
                                                                ByteUtil.bytesToInt(codeBytes[0], codeBytes[1])
                                                                // If AntCodec has no callback set, the packet is
                                                                // built but not sent.
                                                                AntCodec.callback?.onPacket(it.hubId, hubCode, packet, task)
                                                            }
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (it.hubOnOrOff == 1 || it.hubOnOrOff == 2) {
                                            with(hubLinkManager) {
                                                if (autoReconnect && Result902.isValid(it) && (!isAccessReady() || it.sender is InetSocketAddress) && it.hubConnectMode != 1) {
                                                    if (debug) {
                                                        Log.i("HubLinkManager", "switchBleOfHub heartBeatResult:$it")
                                                    }
                                                    val hubCode = nextPkgNum()
                                                    val task = createSimpleTaskTag(it, false, AccessType.SwitchBleOfHub)
                                                    if (it.hubId != 0) {
                                                        try {
                                                            if (!StringUtil.isEmpty(it.hubMac) && it.magicData != 0 && AntCodec.isValidPkgNum(hubCode)) {
                                                                val codeBytes = HexUtil.shortToBytes(hubCode)
                                                                val packet = AntCodec.buildPacket(3, 1, it.hubId, it.version, it.magicData, it.hubMac, byteArrayOf(0), codeBytes)
                                                                ByteUtil.bytesToInt(codeBytes[0], codeBytes[1])
                                                                AntCodec.callback?.onPacket(it.hubId, hubCode, packet, task)
                                                            }
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                override fun onHeartRateResult(result: HeartRateResult902?) {
                                    result?.let {

                                        // A reading needs both a device id and a value. Otherwise
                                        // it is only logged, and the state transition below is
                                        // skipped too.
                                        if (it.heartRate == null || it.deviceId == null) {
                                            Logger.d("ANT - heartRateResult missing info: deviceId: ${it.deviceId} : heartRate: ${it.heartRate}")
                                            return@let
                                        }
                                        // Participant updates stop once saving begins, but the
                                        // state transition at 249 still runs.
                                        if (sessionState.value !in listOf(SessionState.SAVING, SessionState.FINISHED)) {
                                            with (fitzoneInteractor) {
                                                val deviceIdString: String = it.deviceId.toString()
                                                val heartRateInt = it.heartRate.toInt()
                                                log("onHeartRateReceived  : deviceId: $deviceIdString : heartRate: $heartRateInt")

                                                var deviceParticipant: AntSessionDeviceParticipant? = findParticipant(deviceIdString)
                                                // Stamped before the branches, so any known
                                                // participant counts as heard from, even with a zero
                                                // or non-positive reading.
                                                deviceParticipant?.lastHeartRateTime = System.currentTimeMillis()
                                                when {
                                                    // An unknown device opens a connection, and this
                                                    // first reading is not stored.
                                                    deviceParticipant == null -> openConnection(deviceIdString)

                                                    // A removed participant is reopened with its stored
                                                    // connection message. This reading is not stored
                                                    // either.
                                                    deviceParticipant.deviceStatus == AntSessionDeviceParticipant.Status.DISCONNECTED_REMOVED -> {
                                                        val connectionMessage = deviceParticipant.connectionMessage
                                                        log("onConnectionReopened: connected : ${fitzoneSocketInteractor.openConnection(connectionMessage)} | info : ${connectionMessage}")
                                                    }
                                                    // Only positive readings are recorded.
                                                    heartRateInt > 0  -> {
                                                        // Compares with the last stored value, or with 0
                                                        // when the list is empty, so a first positive
                                                        // reading always counts as different. With a last
                                                        // value of 120, a new 120 is stored but not sent,
                                                        // while 121 is stored and sent.
                                                        val isDifferentBpm = heartRateInt != deviceParticipant.heartRates.lastOrNull()?.value ?: 0
                                                        deviceParticipant.heartRates.add(HeartRate(heartRateInt, Timestamp.now()))
                                                        log("onHeartRateTracked   : deviceId: ${deviceParticipant.deviceId} : heartRate: $heartRateInt")

                                                        if (isDifferentBpm) {
                                                            // Falls back to age 35 when the member device or its
                                                            // age is missing.
                                                            val age = deviceParticipant.clubMemberDevice?.age ?: 35
                                                            // With age 35 this gives 208 - 24.5 = 183.5, which
                                                            // rounds to 184.
                                                            val maxHeartRate = userDetails.let { (208f - (0.7f * age)).roundToInt() }

                                                            val userId = deviceParticipant.connectionMessage.user_id
                                                            val clubId = deviceParticipant.connectionMessage.club_id

                                                            // The percentage uses integer division: 150 * 100 /
                                                            // 184 = 81, with the remainder dropped.
                                                            val message = HeartRateMessage(
                                                                heart_rate = heartRateInt,
                                                                user_id = userId,
                                                                club_id = clubId,
                                                                max_heart_rate_percentage = heartRateInt * 100 / maxHeartRate
                                                            )
                                                            fitzoneSocketInteractor.sendHeartRate(message)

                                                            log("onHeartRateForwarded : deviceId: ${deviceParticipant.deviceId} : heartRate: $heartRateInt : userId: $userId")
                                                        }
                                                    }
                                                }
                                                // After the branches, any known participant is
                                                // marked ACTIVE, including one just reopened. A
                                                // device seen for the first time is not.
                                                deviceParticipant?.setStatus(AntSessionDeviceParticipant.Status.ACTIVE)

                                            }
                                        }


                                        when (sessionState.value) {
                                            SessionState.AWAITING_USERS_NO_USERS -> {
                                                // The state changes before the loop starts, so only
                                                // the first reading in NO_USERS launches a poller.
                                                sessionState.value = SessionState.AWAITING_USERS_SOME_USERS
                                                scope.launch {
                                                    val checkedStates = listOf(SessionState.AWAITING_USERS_SOME_USERS, SessionState.ACTIVE)
                                                    // Polls every 2 seconds while users are awaited or
                                                    // the session is active. It ends when the state
                                                    // leaves those values or when job is cancelled.
                                                    while (sessionState.value in checkedStates) {
                                                        fitzoneInteractor.updateStatusLostParticipants()
                                                        delay(2_000)
                                                    }
                                                }
                                            }
                                            else -> {}
                                        }

                                    }
                                }
                            }.also {
                                // Stored before registering, so stop can remove this same
                                // listener.
                                hubSdkListener = it
                                hubLinkManager.listenerHashSet.add(it)
                            }
                        },
                    )
                }
            }

            "action_command_on_usb_replugged_in" -> {
                // Reopens the channel after the USB device returns. This needs the start action to
                // have assigned hubLinkManager.
                hubLinkManager.initChannel(applicationContext)
            }

            "action_command_add_fake_guest_user" -> {
                // Adds a guest participant with a negative device id
                scope.launch {
                    with(fitzoneInteractor) {
                    // Guest ids count down from the connected total: with 2 connected
                    // participants, the next id is "-3".
                    val nextDeviceId = (-(countConnectedParticipants().plus(1))).toString()
                    openConnection(nextDeviceId)
                    // findParticipant must return the participant that openConnection just
                    // created. A null would throw here.
                    participants.add(findParticipant(nextDeviceId)!!)

                    log("onFakeGuestAdded: $nextDeviceId")
                }}
            }

            "action_command_activate_recording" -> {

                // Runs synchronously on the thread that calls onStartCommand, with no coroutine.
                with(fitzoneInteractor) {
                    val onUpdateDuration: (String) -> Unit = { elapsed ->
                        durationText.value = elapsed
                    }
                    // The start time is set before the timer begins, and each elapsed string the
                    // timer reports goes to durationText.
                    state.timestampRecordingStarted = Timestamp.now()
                    startDurationTimer(onUpdateDuration)
                    log("onRecordingStarted")
                }
            }
            "action_command_on_activity_selected" -> {
                // The UI must set the companion selectedActivityId before sending this action,
                // because only the current value is copied.
                fitzoneInteractor.state.selectedActivityDefinitionId = selectedActivityId
            }

            "action_command_finished_club_share" -> {
                // Finishing saves the session and queues the sync before tearing down.
                stopSessionAndService(true)
            }

            "action_command_stop" -> {
                stopSessionAndService()
            }

            else -> { }
        }
        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY
    }

    /**
     * When the app task is removed, the session stops without a save.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        log("onTaskRemoved")
        super.onTaskRemoved(rootIntent)
        runBlocking {
            stopSessionAndService()
        }
    }


    /**
     * Promotes the service to the foreground with the notification built from the interactor's
     * builder, under a fixed id.
     */
    private suspend fun setForeground() {
        val notificationBuilder =  notificationManager.notificationBuilder
        val notification = notificationBuilder.build()
        startForeground(192676, notification)
    }

    /**
     * Writes to standard output with the class name as a prefix, not through Logger.
     */
    private fun log(message: String) {
        val fullMessage = AntSessionService::class.java.name + " : " + message
        println(fullMessage)
    }
}
