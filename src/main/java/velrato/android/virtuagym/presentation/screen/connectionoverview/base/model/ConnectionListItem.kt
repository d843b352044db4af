package velrato.android.virtuagym.presentation.screen.connectionoverview.base.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem

interface ConnectionListItem : ListItem {

    fun getName(): String

    fun getStatusResId(): Int

    fun getDescriptionResId(): Int

    fun getTitleResId(): Int

    fun isConnected(): Boolean

    /**
     * Nullable, so implementations may have no timestamp to show.
     */
    fun getTimestamp(): Timestamp?

    fun getIconResId(): Int

    /**
     * Implementations return a value that callers can order items by.
     */
    fun getSortOrder(): Int

    fun isVisible(): Boolean

    fun isEnabled(): Boolean
}
