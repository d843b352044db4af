/*
 * Describes what each connection-list row exposes: text and icon resource ids, connection state,
 * an optional timestamp, sort order, and visibility and enabled flags.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem

interface ConnectionListItem : ListItem {

    val name: String

    val statusResId: Int

    val descriptionResId: Int

    val titleResId: Int

    val isConnected: Boolean

    val timestamp: Timestamp?

    val iconResId: Int

    val sortOrder: Int

    val isVisible: Boolean

    val isEnabled: Boolean
}
