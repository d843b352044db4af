/*
 * Adapts one BluetoothDevice into a ConnectionListItem row, reading most values from the device
 * once at construction and a few through getters on each access.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.devices.ExternalConnection
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class BluetoothDeviceConnectionListItem(val device: BluetoothDevice) : ConnectionListItem {

    override val iconResId: Int
        get() = buyButtonTextResId

    override val titleResId: Int = R.string.connect

    override val descriptionResId: Int = device.batteryLevel

    override val sortOrder: Int
        get() = 0

    override val name: String = device.getDisplayName()

    /**
     * The row is shown only when the device has a non-empty serialNumber and no technical name, so
     * a null serialNumber hides it.
     */
    override val isVisible: Boolean = !device.serialNumber.isNullOrEmpty() && !device.hasTechnicalName()

    override val isConnected: Boolean = !device.hasTechnicalName()

    /**
     * This is read on each access, while isConnected is fixed at construction, so the two can
     * disagree if the device's technical name changes.
     */
    override val isEnabled: Boolean
        get() = device.hasTechnicalName()

    override val statusResId: Int = device.connectionState

    val buyButtonTextResId: Int
        get() = R.string.buy

    override val uniqueId: Long = 0

    /** View type 0: the adapter's device row. */
    override fun getViewType(): Int = 0

    /**
     * This is null when the device is not an ExternalConnection.Syncable.
     */
    override val timestamp: Timestamp?
        get() = (device as? ExternalConnection.Syncable)?.getLastSyncTimestamp()

}
