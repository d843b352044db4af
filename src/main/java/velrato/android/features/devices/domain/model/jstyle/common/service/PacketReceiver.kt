/*
 * receive switches on a packet's first byte. Day totals are paired across calls through
 * firstActivityPacket, then decoded, handed with the service to JStyleServiceCallback, and counted
 * through service.onDayAnswered.
 */
package velrato.android.features.devices.domain.model.jstyle.common.service

import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.ActivityForDayDecoder
import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.DetailedActivityForDayDecoder
import velrato.android.libraries.bluetooth.model.Packet
import javax.inject.Inject

/**
 * Takes the packets a JStyle device sends to its service and hands the day records they answer to
 * the service's sync: the two packets of a day's totals (command 7) become an ActivityForDay, a
 * detailed answer (command 67) a DetailedActivityForDay; each day's totals answer a request of the
 * service's sync. Other answers pass by.
 */
class PacketReceiver @Inject constructor() {

    @Inject
    lateinit var activityForDayDecoder: ActivityForDayDecoder

    @Inject
    lateinit var detailedActivityForDayDecoder: DetailedActivityForDayDecoder

    @Inject
    lateinit var jStyleServiceBus: JStyleServiceBus

    /** The first packet of a day's totals, until its second arrives. */
    private var firstActivityPacket: ByteArray? = null

    fun receive(packet: Packet, service: JStyleService) {
        when (packet.data[0].toInt()) {
            7 -> {
                val first = firstActivityPacket
                // Packets pair strictly by arrival: the first command-7 packet is held, and the
                // next one completes the day.
                if (first == null) {
                    firstActivityPacket = packet.data
                } else {
                    // Cleared before decoding, so the next packet starts a new pair.
                    firstActivityPacket = null
                    activityForDayDecoder.decode(arrayOf(first, packet.data))?.let { JStyleServiceCallback(service, 1).call(it) }
                    // Counted even when decode finds no record, so an empty day still answers its
                    // request.
                    service.onDayAnswered()
                }
            }
            // Detailed answers need only one packet and do not touch pendingDays.
            67 -> detailedActivityForDayDecoder.decode(arrayOf(packet.data))?.let { JStyleServiceCallback(service, 0).call(it) }
        }
    }
}
