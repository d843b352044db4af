package velrato.android.features.devices.domain.model.jstyle.common.service

import android.app.Service
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Intent
import android.os.IBinder
import velrato.android.features.devices.domain.model.jstyle.common.protocol.JStyleProtocol
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import velrato.android.libraries.bluetooth.model.BLEDevice
import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.logging.Logger
import java.util.LinkedList

/**
 * Holds the Bluetooth link to a JStyle device and runs the commands of its controller's intents:
 * connect to an address, schedule a packet (written at once when connected, else once the link is
 * up), clear the scheduled packets, disconnect.
 */
abstract class JStyleService : Service() {

    companion object {
        @Volatile
        var connectedAddress: String? = null
            private set

        @Volatile
        var runningService: JStyleService? = null
            private set
    }

    private val bluetoothDeviceInteractor by lazy { BluetoothDeviceInteractor(applicationContext) }

    private val scheduledPackets = LinkedList<Packet>()

    private var address: String? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        runningService = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "action_connect" -> intent.getStringExtra("extra_mac_address")?.let { connect(it) }
            "action_schedule_packet" -> intent.getByteArrayExtra("extra_packet")?.let { schedule(Packet(it)) }
            "action_clear_queue" -> synchronized(scheduledPackets) { scheduledPackets.clear() }
            "action_disconnect" -> disconnect()
        }
        return START_NOT_STICKY
    }

    private fun connect(address: String) {
        if (address == connectedAddress) return
        this.address = address
        val device = BLEDevice(address,
            JStyleProtocol.primaryServiceUuid,
            JStyleProtocol.secondaryServiceUuid,
            JStyleProtocol.notifyCharacteristicUuid,
            JStyleProtocol.descriptorUuid)
        bluetoothDeviceInteractor.connect(device, object : BluetoothDeviceInteractor.Listener {
            override fun onConnected() {
                connectedAddress = address
                writeScheduledPackets()
            }

            override fun onDisconnected() {
                connectedAddress = null
            }

            override fun onConnectionFailed() {
                Logger.d("JStyle device $address: connection failed")
                connectedAddress = null
            }

            override fun onDeviceNotFound() {
                Logger.d("JStyle device $address not found")
            }

            override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
                Logger.debug("onPacket : " + Packet(characteristic.value), null)
            }
        })
    }

    private fun schedule(packet: Packet) {
        synchronized(scheduledPackets) { scheduledPackets.add(packet) }
        if (connectedAddress != null && connectedAddress == address) writeScheduledPackets()
    }

    private fun writeScheduledPackets() {
        while (true) {
            val packet = synchronized(scheduledPackets) { scheduledPackets.poll() } ?: return
            bluetoothDeviceInteractor.write(packet)
        }
    }

    /** Ends the link and the service. */
    fun disconnect() {
        bluetoothDeviceInteractor.disconnect(object : BluetoothDeviceInteractor.DisconnectListener {
            override fun onDisconnected() {
                connectedAddress = null
                stopSelf()
            }
        })
    }

    override fun onDestroy() {
        if (runningService === this) runningService = null
        super.onDestroy()
    }
}
