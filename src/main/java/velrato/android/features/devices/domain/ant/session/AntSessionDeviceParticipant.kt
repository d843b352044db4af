/*
 * Tracks one device in an ANT session: its id, the club member device it is linked to, if any, and
 * its connection message. It also keeps the heart rates collected so far and a connection status.
 */
package velrato.android.features.devices.domain.ant.session

import velrato.android.coaching.domain.model.clubmemberdevice.ClubMemberDevice
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage
import velrato.android.features.heartrate.domain.model.HeartRate

class AntSessionDeviceParticipant(
    val deviceId: String,
    val clubMemberDevice: ClubMemberDevice?,
    val connectionMessage: OpenConnectionMessage
) {

    /**
     * Starts empty. Callers add readings to it directly.
     */
    val heartRates = mutableListOf<HeartRate>()

    var lastHeartRateTime: Long? = null
    /**
     * Starts ACTIVE and can only be changed through setStatus.
     */
    var deviceStatus: Status = Status.ACTIVE
        private set

    fun setStatus(status: Status) {
        deviceStatus = status
    }

    /**
     * Worked out once when the object is built. It is true when there is no club member device, or
     * when that device has no club member id.
     */
    val isUnassigned = clubMemberDevice?.clubMemberId == null

    enum class Status {
        ACTIVE,
        DISCONNECTED,
        DISCONNECTED_REMOVED
    }
}
