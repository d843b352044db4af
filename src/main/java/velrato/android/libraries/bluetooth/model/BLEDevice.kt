package velrato.android.libraries.bluetooth.model

import java.util.UUID

/**
 * A device to connect to by address: the service holding its characteristics, the one packets are
 * written to, the one it notifies packets on and that one's client configuration descriptor.
 */
class BLEDevice(
    val address: String,
    val serviceUuid: UUID,
    val writeCharacteristicUuid: UUID,
    val notifyCharacteristicUuid: UUID,
    val descriptorUuid: UUID
)
