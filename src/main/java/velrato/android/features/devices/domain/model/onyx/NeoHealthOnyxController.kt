/*
 * measure builds a BLEDevice from the bonded scale's technical name and the companion's UUIDs and
 * connects through one lazily created BluetoothDeviceInteractor. As soon as the link is up, it
 * writes the profile packet made by NeoHealthOnyxUserProfilePacketFactory. Each notified
 * characteristic is wrapped, as raw bytes, in NeoHealthOnyxNewMeasurement and published on the
 * bus's static subject. The other connection events have empty handlers.
 */
package velrato.android.features.devices.domain.model.onyx

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus
import velrato.android.features.devices.domain.model.onyx.request.write.NeoHealthOnyxUserProfilePacketFactory
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import velrato.android.libraries.bluetooth.model.BLEDevice
import velrato.android.libraries.bluetooth.model.Packet
import java.util.UUID
import javax.inject.Inject

/**
 * Talks to the bonded Onyx scale: the user's profile goes out, its readings come in on the
 * measurement bus.
 */
class NeoHealthOnyxController @Inject constructor() {

    companion object {
        /** The scale's service and characteristics (chosen: no file of the app names them). */
        @JvmField val serviceUuid: UUID = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb")
        @JvmField val writeCharacteristicUuid: UUID = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb")
        @JvmField val notifyCharacteristicUuid: UUID = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")
        @JvmField val descriptorUuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    @Inject lateinit var context: Context
    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx
    @Inject lateinit var userProfilePacketFactory: NeoHealthOnyxUserProfilePacketFactory
    @Inject lateinit var measurementBus: NeoHealthOnyxMeasurementBus

    /**
     * Created on the first call to measure, after injection has set context, and kept for every
     * later call, so repeated measures share one interactor.
     */
    private val interactor by lazy { BluetoothDeviceInteractor(context) }

    /** Connects to the bonded scale, sends the user's profile and hands each reading to the bus. */
    fun measure() {
        val device = BLEDevice(neoHealthOnyx.technicalName, serviceUuid, writeCharacteristicUuid, notifyCharacteristicUuid, descriptorUuid)
        interactor.connect(device, object : BluetoothDeviceInteractor.Listener {
            // The profile packet is written on every successful connect, including the connect of
            // each new measure call.
            override fun onConnected() = interactor.write(Packet(userProfilePacketFactory.create().payload))
            override fun onDisconnected() {}
            override fun onConnectionFailed() {}
            override fun onDeviceNotFound() {}
            override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
                // The bytes reach the static subject unparsed; it is up to its subscribers to
                // decode them.
                NeoHealthOnyxMeasurementBus.newMeasurements.onNext(NeoHealthOnyxNewMeasurement(characteristic.value))
            }
        })
    }
}
