/*
 * Runs a group heart-rate session over a socket. initSetup loads the club's member devices into
 * state, trims leading zeros, keeps one entry per device id, then connects. openConnection turns a
 * device id into a member or guest connection and records a participant only if the socket accepts
 * it. updateStatusLostParticipants ages participants from ACTIVE to DISCONNECTED to
 * DISCONNECTED_REMOVED, sending a status at each step. stop reports TRAINING_FINISHED to all
 * connections, stops the socket and resets state.
 */
package velrato.android.features.devices.domain.ant.session

import android.os.CountDownTimer
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.ShutdownReason
import velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel.ClubMemberDeviceJsonModel
import velrato.android.coaching.domain.api.clubmemberdevice.requester.ClubMemberDeviceRequester
import velrato.android.coaching.domain.model.clubmemberdevice.ClubMemberDevice
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.extensions.forEachSuspend
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.api.fitzone.FitzoneSocketInteractor
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateStatus
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.StatusMessage
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AntSessionFitzoneInteractor @Inject constructor() {

    companion object {
        /**
         * All three timeouts are compared with the time since a participant's lastHeartRateTime in
         * updateStatusLostParticipants.
         */
        const val HEART_RATE_TIMEOUT_IN_MS = 5000L
        const val DISCONNECTED_REMOVE_TIMEOUT_IN_MS = 15000L
        const val DISCONNECTED_REMOVE_TIMEOUT_WHILE_RECORDING_IN_MS = 60000L
    }

    //   region are variable

    var countDownTimer: CountDownTimer? = null

    /**
     * Set by initSetup; log sends each message both to Logger and to this callback.
     */
    private var logCallback: ((msg: String) -> Unit)? = null

    /**
     * stop swaps in a fresh instance, which clears the loaded devices, the participants and the
     * recording start time.
     */
    var state: AntSessionState = AntSessionState()

    val participants: MutableList<AntSessionDeviceParticipant> = arrayListOf()

    //  endregion

    //   region injected variable
    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var fitzoneSocketInteractor: FitzoneSocketInteractor

    @Inject
    lateinit var clubMemberDeviceRequester: ClubMemberDeviceRequester

    @Inject
    lateinit var antSessionSaveInteractor: AntSessionSaveInteractor

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var durationFormatter: DurationFormatter

    @Inject
    lateinit var connectionMessageFactory: AntSessionConnectionMessageFactory


//   endregion

    private fun log(msg: String) {
        Logger.d("ANT - $msg")
        logCallback?.invoke(msg)
    }

    fun findParticipant(deviceId: String): AntSessionDeviceParticipant? {
        // Returns the first participant with this device id, or null if there is none.
        return state.participants.find { deviceId == it.deviceId }
    }

    fun countConnectedParticipants(): Int {
        // Counts only participants whose isUnassigned is true; openConnection passes this count to
        // the guest message factory.
        return state.participants.filter { it.isUnassigned }.count()
    }

    fun openConnection(deviceId: String) {
        // allClubMemberDevices is filled by initSetup; if that has not run or its request failed,
        // the list is empty and every device opens as a guest.
        val associatedClubMember = state.allClubMemberDevices.find { deviceId == it.deviceId }

        // There are three cases: an unknown device becomes a guest named by its device id with a
        // default picture; a member without a userId becomes a guest with the member's name and
        // picture; a member with a userId gets a full connection message with the id converted to
        // Int.
        val connectionMessage = if (associatedClubMember == null) {
            connectionMessageFactory.createGuestConnectionMessage(deviceId, "/images/profile_pic.png", countConnectedParticipants())
        } else {
            val userId = associatedClubMember.userId
            if (userId == null) {
                connectionMessageFactory.createGuestConnectionMessage(associatedClubMember.name, associatedClubMember.pictureUrl, countConnectedParticipants())
            } else {
                connectionMessageFactory.createConnectionMessage(userId.toInt(), associatedClubMember.pictureUrl, associatedClubMember.name)
            }
        }

        val connection = AntSessionDeviceParticipant(deviceId, associatedClubMember, connectionMessage)

        // A refused connection is logged below but not added to participants and not retried here.
        val couldOpenConnection = fitzoneSocketInteractor.openConnection(connectionMessage)

        if (couldOpenConnection) {
            state.participants.add(connection)
        }

        log("onConnectionOpened: connected : $couldOpenConnection | info : $connectionMessage")
    }

    //    region public functions
    suspend fun initSetup(
        logCallback: (msg: String) -> Unit = {},
        onConnected: () -> Unit = {},
    ) {
        // The callback is stored first so that setup logs reach it. Devices are loaded before
        // connect, so members can be matched once connections open.
        this.logCallback = logCallback
        retrieveAllClientsWithDeviceId()
        fitzoneSocketInteractor.connect(onConnected)

        log("onSetupIntialized")
    }

    fun startDurationTimer(onDurationChanged: (durationString: String) -> Unit) {
        // timestampRecordingStarted must be set before this call, or !! throws a
        // NullPointerException.
        countDownTimer = DurationCountDownTimer(state.timestampRecordingStarted!!.millis, this, onDurationChanged)
        countDownTimer?.start()
    }

    private fun removeLeadingZeros(clubMemberDevices: List<ClubMemberDeviceJsonModel>): List<ClubMemberDeviceJsonModel> {
        val postedDevices = mutableListOf<ClubMemberDeviceJsonModel>()
        clubMemberDevices.forEach {
            // Mutates the passed models in place; for example "00417" becomes "417".
            it.device_id = it.device_id.trimStart('0')
            postedDevices.add(it)
        }
        return postedDevices
    }

    fun filterDuplicateDevices(devices: List<ClubMemberDeviceJsonModel>): List<ClubMemberDeviceJsonModel> {
        val duplicatesToFilter = mutableListOf<ClubMemberDeviceJsonModel>()

        // Groups models by device_id and keeps the order in which each id first appears.
        val devicesWithSameId = LinkedHashMap<String, ArrayList<ClubMemberDeviceJsonModel>>()
        devices.forEach { clubMemberJsonModel ->
            val id = clubMemberJsonModel.device_id
            var sameIds = devicesWithSameId[id]

            if (sameIds == null) {
                sameIds = arrayListOf()
                devicesWithSameId[id] = sameIds
            }

            sameIds.add(clubMemberJsonModel)
        }

        val duplicates = LinkedHashMap<String, ArrayList<ClubMemberDeviceJsonModel>>()
        devicesWithSameId.forEach { entry ->
            if (entry.value.size > 1) {
                duplicates[entry.key] = entry.value
            }
        }

        duplicates.forEach {
            val devicesToFilter = it.value
            // Keeps the first entry that has a user_id, otherwise the first entry. For example,
            // entries A (no user), B (user 5) and C (user 7) with the same id keep B and drop A
            // and C.
            val onePerUser = devicesToFilter.filter { it.user_id != null }.firstOrNull() ?: devicesToFilter.first()
            devicesToFilter.forEach {
                if (it != onePerUser) {
                    duplicatesToFilter.add(it)
                }
            }
        }

        val aggregatedDevices = devices.toMutableList()
        aggregatedDevices.removeAll(duplicatesToFilter)
        return aggregatedDevices
    }

    suspend private fun retrieveAllClientsWithDeviceId() {
        try {
            // The result is written to the state that was current when the fetch began, even if
            // stop replaces state meanwhile.
            val currentState = state
            val clubId = userDetails.getClubId()
            val retrievedClubMemberDevices: List<ClubMemberDeviceJsonModel> = clubMemberDeviceRequester.getAllByPagination(clubId)

            val withoutLeadingZeros = removeLeadingZeros(retrievedClubMemberDevices)
            val noDuplicates = filterDuplicateDevices(withoutLeadingZeros)

            currentState.allClubMemberDevices = noDuplicates.map {
                ClubMemberDevice(it)
            }
        } catch (e: Throwable) {
            Logger.error(e)
        }
    }

    suspend fun saveSession() {
        antSessionSaveInteractor.save(state)

        log("onSessionSaved")
    }

    fun sendStatus(participant: AntSessionDeviceParticipant, status: HeartRateStatus) {
        val userId = participant.connectionMessage.user_id
        val clubId = participant.connectionMessage.club_id
        // The status is addressed with the user and club ids from the participant's own connection
        // message.
        val message = StatusMessage(status.value, user_id = userId, club_id = clubId)
        fitzoneSocketInteractor.sendStatus(message)
    }

    fun forwardStatusToAllFakeGuestUsers(message: StatusMessage) {
        // Sends one copy per participant, with only user_id replaced.
        state.participants.forEachSuspend { participant ->
            val userId: Int = participant.connectionMessage.user_id
            fitzoneSocketInteractor.sendStatus(
                message.copy(user_id = userId)
            )
        }
    }

    suspend fun stop() {
        // The finished status is sent while the socket is still open, and state is reset only
        // after the socket is told to stop.
        return withContext(Dispatchers.IO) {
            countDownTimer?.cancel()
            log("Statusses sending started")

            fitzoneSocketInteractor.sendStatusToAllConnections(
                HeartRateStatus.TRAINING_FINISHED,
            )
            log("Statusses send")

            log("Socket start closing")

            // If webSocketLifeCycle is null, nothing is stopped, but state is still reset below.
            fitzoneSocketInteractor.webSocketLifeCycle?.onNext(Lifecycle.State.Stopped.WithReason(ShutdownReason.GRACEFUL))
            log("Socket closed")
            state = AntSessionState()
            log("onStopped")
        }
    }


//  endregion

    fun updateStatusLostParticipants() {
        // Collects the participants removed in this pass so their connection messages can be
        // dropped from the socket after the loop.
        val stubs: MutableList<AntSessionDeviceParticipant> = mutableListOf()
        state.participants.forEachSuspend {

            // Participants that have never reported a heart rate are skipped.
            it.lastHeartRateTime?.let { lastHeartRateTime ->
                val timeSinceLastHeartRateInMS = System.currentTimeMillis() - lastHeartRateTime.toLong()

                // An ACTIVE participant whose last beat was 6 s ago becomes DISCONNECTED. Removal
                // needs a later call, because the else branch requires DISCONNECTED already.
                if (timeSinceLastHeartRateInMS >= HEART_RATE_TIMEOUT_IN_MS && it.deviceStatus == AntSessionDeviceParticipant.Status.ACTIVE) {
                    it.setStatus(AntSessionDeviceParticipant.Status.DISCONNECTED)

                    sendStatus(it, HeartRateStatus.BLUETOOTH_DISCONNECTED)
                    log("sendStatusUserDisconnected : userid: ${it.connectionMessage.user_id}")
                } else {
                    // disconnected participants are kept longer once the recording has started
                    val removeTimeout = if (state.timestampRecordingStarted == null) {
                        DISCONNECTED_REMOVE_TIMEOUT_IN_MS
                    } else {
                        DISCONNECTED_REMOVE_TIMEOUT_WHILE_RECORDING_IN_MS
                    }
                    val stubTimeout = timeSinceLastHeartRateInMS >= removeTimeout
                    val isCorrectStatus = it.deviceStatus == AntSessionDeviceParticipant.Status.DISCONNECTED
                    if (stubTimeout && isCorrectStatus) {
                        it.setStatus(AntSessionDeviceParticipant.Status.DISCONNECTED_REMOVED)
                        stubs.add(it)
                        sendStatus(it, HeartRateStatus.TRAINING_FINISHED)
                        log("sendStatusUserDisconnectedRemove : userid: ${it.connectionMessage.user_id}")
                    }
                }
            }
        }

        val statusMessages: List<OpenConnectionMessage> = stubs.map { it.connectionMessage }

        // Only the socket connections are dropped. The participants stay in state.participants
        // with status DISCONNECTED_REMOVED.
        fitzoneSocketInteractor.connections.removeAll(statusMessages)
    }

    /**
     * Its default values define the state both at construction and after stop.
     */
    data class AntSessionState(
        var allClubMemberDevices: List<ClubMemberDevice> = emptyList(),
        var selectedActivityDefinitionId: Long = 286L,
        var websocketSessionState: HeartRateSessionState.WebsocketConnectionState = HeartRateSessionState.WebsocketConnectionState.INITIAL,
        var participants: MutableList<AntSessionDeviceParticipant> = mutableListOf(),
        var timestampRecordingStarted: Timestamp? = null
    )
}
