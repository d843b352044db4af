package velrato.android.common.presentation.navigation.flowconfig

import java.io.Serializable

/**
 * One activity of the player's list: its local id and the remote id of its definition.
 */
data class ActivityPlayerItem(val activityLocalId: Long, val activityDefinitionRemoteId: Long) : Serializable
