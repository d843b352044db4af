/*
 * Forwards a message reminder to the NeoHealthGo watch over BLE by splitting it into 12-character
 * chunks and writing them as show-reminder packets. forwardMessage opens a connection whose
 * listener writes the first chunk on connect, writes the second chunk after the watch's first
 * reply, and for non-call types disconnects after the second reply. The connected flag is shared
 * by every listener and disconnect callback, and it decides whether forwardMessage connects
 * directly or first disconnects and retries. The lazy bluetooth interactor needs context injected
 * before any of this runs.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go.reminder

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import velrato.android.features.devices.domain.model.jstyle.common.protocol.JStyleProtocol
import velrato.android.features.devices.domain.model.jstyle.common.request.write.HideMessageReminderPacket
import velrato.android.features.devices.domain.model.jstyle.common.request.write.MessageReminderType
import velrato.android.features.devices.domain.model.jstyle.common.request.write.ShowMessageReminderPacket
import velrato.android.features.devices.domain.model.jstyle.common.request.write.ShowMessageReminderPacket.Ordinal
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor.DisconnectListener
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor.Listener
import velrato.android.libraries.bluetooth.model.BLEDevice
import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.logging.Logger
import javax.inject.Inject

class NeoHealthGoForwardReminderInteractor @Inject constructor() {
    @Inject
    lateinit var neoHealthGo: NeoHealthGo

    @Inject
    lateinit var context: Context

    /**
     * Set by the listener callbacks and disconnect callbacks below; forwardMessage reads it to
     * choose between connecting and closing the link first.
     */
    var connected: Boolean = false

    /**
     * Created on first access, so context must already be injected when connect, write or
     * disconnect first runs.
     */
    val bluetoothDeviceInteractor by lazy {
        BluetoothDeviceInteractor(context)
    }

    fun connect(listener: BluetoothDeviceInteractor.Listener) {
        // Targets the watch by its technical name, using the JStyle protocol's service, notify
        // characteristic and descriptor UUIDs.
        val device = BLEDevice(neoHealthGo.technicalName,
                JStyleProtocol.primaryServiceUuid,
                JStyleProtocol.secondaryServiceUuid,
                JStyleProtocol.notifyCharacteristicUuid,
                JStyleProtocol.descriptorUuid)

        bluetoothDeviceInteractor.connect(device, listener)
    }

    /**
     * Writes only the first chunk, together with the full message length; the listener in
     * forwardMessage writes the second chunk once the watch answers.
     */
    fun showMessage(type: MessageReminderType, message: String) {
        val messageParts = splitMessage(message)
        var firstPart = ""
        // An empty message yields no chunks, so the first chunk is sent as an empty string.
        try {
            firstPart = messageParts[0]
        } catch (e: IndexOutOfBoundsException) {
        }

        val showReminderPacket = ShowMessageReminderPacket(type, Ordinal.FIRST, firstPart, message.length)

        bluetoothDeviceInteractor.write(showReminderPacket.packet)
    }

    /**
     * Cuts the message into consecutive chunks of at most 12 characters, with a shorter last
     * chunk; a 30-character message gives ranges 0-12, 12-24 and 24-30, and an empty string gives
     * an empty list.
     */
    fun splitMessage(message: String): MutableList<String> {
        val numberOfCharsPerPart = 12
        val messageParts: MutableList<String> = ArrayList()

        var beginIndex = 0
        var endIndex: Int
        while (beginIndex < message.length) {
            endIndex = beginIndex + numberOfCharsPerPart
            // Clamps the final chunk so substring never runs past the end.
            if (endIndex > message.length) {
                endIndex = message.length
            }
            val part = message.substring(beginIndex, endIndex)
            messageParts.add(part)
            beginIndex += numberOfCharsPerPart
        }
        return messageParts
    }

    fun forwardMessage(type: MessageReminderType, message: String) {
        Logger.debug("Forward message : $type", null)
        // A fresh connection is opened for each message; an existing link is closed first so that
        // the new listener tracks this exchange.
        if (!connected) {
            connect(object : BLEListener() {
                // Counts replies for this exchange only; each connection gets a new listener, so
                // counting starts at zero.
                private var packetCount = 0

                override fun onConnected() {
                    super.onConnected()
                    showMessage(type, message)
                }

                override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
                    val packet = Packet(characteristic.value)

                    Logger.debug("onPacket : " + packet, null)
                    packetCount++
                    if (packetCount == 1) {
                        var secondPart = ""
                        try {
                            secondPart = splitMessage(message)[1]
                        } catch (e: IndexOutOfBoundsException) {
                        }

                        val showReminderPacket = ShowMessageReminderPacket(type, Ordinal.SECOND, secondPart, message.length)

                        bluetoothDeviceInteractor.write(showReminderPacket.packet)

                    }

                    // The exchange is treated as finished when the second reply's first byte is
                    // 77.
                    val callEndReceived = packet.data[0].toInt() == 77 && packetCount == 2

                    // Call reminders keep the link open, while all other types disconnect and
                    // clear the flag.
                    if (callEndReceived && type != MessageReminderType.CALL) {
                        bluetoothDeviceInteractor.disconnect(object : DisconnectListener {
                            override fun onDisconnected() {
                                connected = false
                            }
                        })
                    }
                }
            })
        } else {
            // After the old link closes, the same message is forwarded again and takes the connect
            // branch because connected is now false.
            bluetoothDeviceInteractor.disconnect(object : DisconnectListener {
                override fun onDisconnected() {
                    connected = false
                    forwardMessage(type, message)
                }
            })
        }
    }

    /**
     * Keeps the shared connected flag in step with connection events; subclasses must call
     * super.onConnected for the flag to become true.
     */
    abstract inner class BLEListener : Listener {
        override fun onDisconnected() {
            connected = false
        }

        override fun onConnected() {
            connected = true
        }

        override fun onConnectionFailed() {
            connected = false
        }

        override fun onDeviceNotFound() { /* not used */
        }
    }

    /**
     * Dismisses a reminder by writing a hide packet on connect, then dropping the link on the
     * first reply, whatever that reply contains.
     */
    inner class ConnectAndStopForwardingListener : BLEListener() {
        override fun onConnected() {
            super.onConnected()

            val showReminderPacket = HideMessageReminderPacket()

            bluetoothDeviceInteractor.write(showReminderPacket.packet)
        }

        override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
            val packet = Packet(characteristic.value)

            Logger.debug("onPacket : " + packet, null)
            bluetoothDeviceInteractor.disconnect(object : DisconnectListener {
                override fun onDisconnected() {
                    connected = false
                }
            })
        }
    }
}
