package velrato.android.virtuagym.presentation.screen.connectionoverview.base.model

import velrato.android.common.data.unit.Timestamp

/**
 * Marker row appended under heart rate monitors; only its view type 2 matters, every other getter
 * returns an empty or zero value.
 */
class ConnectionListSupportedDevicesItem : ConnectionListItem {

    override val uniqueId: Long = 0

    override fun getName(): String = ""

    override fun getStatusResId(): Int = 0

    override fun getDescriptionResId(): Int = 0

    override fun getTitleResId(): Int = 0

    override fun isConnected(): Boolean = false

    override fun getTimestamp(): Timestamp? = null

    override fun getIconResId(): Int = 0

    override fun getSortOrder(): Int = 0

    override fun isVisible(): Boolean = false

    /**
     * View type 2 tells the adapter to render this as the supported devices row rather than a
     * normal connection row.
     */
    override fun getViewType(): Int = 2

    override fun isEnabled(): Boolean = false
}
