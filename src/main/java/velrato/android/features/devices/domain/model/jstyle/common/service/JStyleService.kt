/*
 * Commands arrive as intents through onStartCommand and run on one BluetoothDeviceInteractor.
 * Outgoing packets wait in scheduledPackets until the link to the requested address is up.
 * Incoming notifications go to PacketReceiver, which calls back onDayAnswered. pendingDays counts
 * a sync's day requests so that the last answer can close the sync. JStyleDeviceController sees
 * this service only through the companion's connectedAddress and runningService.
 */
package velrato.android.features.devices.domain.model.jstyle.common.service

import android.app.Service
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.Intent
import android.os.IBinder
import rx.subscriptions.CompositeSubscription
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.common.injection.CommonInjector
import velrato.android.features.devices.domain.model.jstyle.common.protocol.JStyleProtocol
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDay
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDayMapper
import velrato.android.features.devices.domain.model.jstyle.common.response.model.DetailedActivityForDay
import velrato.android.features.devices.domain.model.jstyle.common.response.model.DetailedActivityForDayMapper
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import velrato.android.libraries.bluetooth.model.BLEDevice
import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.logging.Logger
import java.util.LinkedList
import javax.inject.Inject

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

    /**
     * lazy because applicationContext is only available once the service is attached, which
     * happens after construction.
     */
    val bluetoothDeviceInteractor by lazy { BluetoothDeviceInteractor(applicationContext) }

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityForDayMapper: ActivityForDayMapper

    @Inject
    lateinit var detailedActivityForDayMapper: DetailedActivityForDayMapper

    @Inject
    lateinit var bodyMetricDataMapper: BodyMetricDataMapper

    @Inject
    lateinit var jStyleActivityInteractor: JStyleActivityInteractor

    @Inject
    lateinit var jStyleServiceBus: JStyleServiceBus

    @Inject
    lateinit var packetReceiver: PacketReceiver

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var context: Context

    /** The running sync's work; cleared when the link ends. */
    val subscriptions = CompositeSubscription()

    /** The day records the running sync received. */
    val activitiesForDay = ArrayList<ActivityForDay>()

    val detailedActivitiesForDay = ArrayList<DetailedActivityForDay>()

    /**
     * Every read and write holds this list's lock.
     */
    private val scheduledPackets = LinkedList<Packet>()

    /**
     * The address last asked to connect; schedule writes at once only when the link belongs to
     * this address.
     */
    private var address: String? = null

    /** The day requests (command 7) of the running sync not answered yet. */
    private var pendingDays = 0

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // The controller reaches this instance through runningService; onDestroy clears the
        // reference only if it still points here.
        runningService = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, an unknown action or a missing extra does nothing. START_NOT_STICKY tells
        // the system not to recreate the service after killing it.
        when (intent?.action) {
            "action_connect" -> intent.getStringExtra("extra_mac_address")?.let { connect(it) }
            "action_schedule_packet" -> intent.getByteArrayExtra("extra_packet")?.let { schedule(Packet(it)) }
            "action_clear_queue" -> synchronized(scheduledPackets) { scheduledPackets.clear(); pendingDays = 0 }
            "action_disconnect" -> disconnect()
        }
        return START_NOT_STICKY
    }

    private fun connect(address: String) {
        // A connect to the address that is already linked is ignored; any other address starts a
        // new connect.
        if (address == connectedAddress) return
        this.address = address
        val device = BLEDevice(address,
            JStyleProtocol.primaryServiceUuid,
            JStyleProtocol.secondaryServiceUuid,
            JStyleProtocol.notifyCharacteristicUuid,
            JStyleProtocol.descriptorUuid)
        bluetoothDeviceInteractor.connect(device, object : BluetoothDeviceInteractor.Listener {
            override fun onConnected() {
                // Set before the flush, so packets scheduled from now on are written directly by
                // schedule.
                connectedAddress = address
                writeScheduledPackets()
            }

            override fun onDisconnected() {
                // Queued packets are kept across a drop and written at the next onConnected.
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
                // The service is passed along so that the receiver can reach onDayAnswered.
                val packet = Packet(characteristic.value)
                Logger.debug("onPacket : $packet", null)
                packetReceiver.receive(packet, this@JStyleService)
            }
        })
    }

    private fun schedule(packet: Packet) {
        // Day requests are counted as they are scheduled: three command-7 packets make pendingDays
        // 3, and the third day answered calls the callback.
        if (packet.data[0].toInt() == 7) pendingDays++
        synchronized(scheduledPackets) { scheduledPackets.add(packet) }
        if (connectedAddress != null && connectedAddress == address) writeScheduledPackets()
    }

    private fun writeScheduledPackets() {
        while (true) {
            // Each packet is taken under the lock but written outside it, and the loop ends when
            // poll finds the queue empty.
            val packet = synchronized(scheduledPackets) { scheduledPackets.poll() } ?: return
            bluetoothDeviceInteractor.write(packet)
        }
    }

    /** A day request is answered; with the last one the sync stores its days and ends the link. */
    fun onDayAnswered() {
        // Only the answer that takes the count from 1 to 0 fires the callback; a count already at
        // or below 0 goes further negative and fires nothing.
        if (--pendingDays == 0) JStyleServiceCallback(this, 2).call(null)
    }

    /** Ends a sync: its day records are dropped, so the next sync starts empty. */
    open fun finishSync() {
        activitiesForDay.clear()
        detailedActivitiesForDay.clear()
    }

    /**
     * Makes room for a sync's metrics: the user's device metrics of the same type and day that are
     * not sent yet are removed, so a day synced twice keeps one value.
     */
    fun prepareBodyMetrics(bodyMetrics: List<BodyMetric>) {
        val database = CommonInjector.getApplicationComponent().getDatabase()
        bodyMetrics.forEach { bodyMetric ->
            val start = bodyMetric.timestamp.withTime(0, 0, 0)
            database.delete(
                BodyMetricTable.TABLE_NAME,
                "user_id = ? AND type = ? AND manual = 0 AND dirty = 1 AND timestamp >= ? AND timestamp < ?",
                arrayOf(bodyMetric.userId.toString(), bodyMetric.typeKey, start.seconds.toString(), start.nextDay().seconds.toString())
            )
        }
    }

    /** Ends the link and the service. */
    fun disconnect() {
        // connectedAddress is cleared and the service is stopped only when the interactor reports
        // the link down.
        bluetoothDeviceInteractor.disconnect(object : BluetoothDeviceInteractor.DisconnectListener {
            override fun onDisconnected() {
                connectedAddress = null
                stopSelf()
            }
        })
    }

    override fun onDestroy() {
        // The identity check keeps an older instance's destroy from clearing a newer instance's
        // entry.
        if (runningService === this) runningService = null
        super.onDestroy()
    }
}
