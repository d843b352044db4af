/*
 * Marks the supported-devices entry in the connection list. Every property is a fixed empty, zero,
 * false or null value, so only the view type 2 sets it apart from device rows.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.model

import velrato.android.common.data.unit.Timestamp

class ConnectionListSupportedDevicesItem : ConnectionListItem {

    override val uniqueId: Long = 0

    override val name: String = ""

    override val statusResId: Int = 0

    override val descriptionResId: Int = 0

    override val titleResId: Int = 0

    override val isConnected: Boolean = false

    override val timestamp: Timestamp? = null

    override val iconResId: Int = 0

    override val sortOrder: Int = 0

    override val isVisible: Boolean = false

    override fun getViewType(): Int = 2

    override val isEnabled: Boolean = false
}
