/*
 * Subclasses supply the intents and the bonded address. The link state is not kept here; it is
 * read from JStyleService's companion, which only the service writes.
 */
package velrato.android.features.devices.domain.model.jstyle.common.service

import android.content.Intent
import velrato.android.libraries.bluetooth.model.Packet

/**
 * Drives a JStyle device through its service: the intents that connect it and schedule packets,
 * and the link the service holds.
 */
abstract class JStyleDeviceController {

    abstract fun createConnectIntent(address: String): Intent

    abstract fun createSchedulePacketIntent(packet: Packet?): Intent

    /** The address of the bonded device, empty when none is bonded. */
    abstract fun getMacAddress(): String

    /** The address of the device the service is connected to, or null. */
    fun getConnectedDevice(): String? = JStyleService.connectedAddress

    /** Ends the service's link when it is the one to the given device; null ends nothing. */
    fun disconnect(address: String?) {
        // A null or different address, or no running service, ends nothing; the comparison is with
        // the service's current link.
        if (address != null && address == JStyleService.connectedAddress) {
            JStyleService.runningService?.disconnect()
        }
    }
}
