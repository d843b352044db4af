/*
 * Carries what the activity player needs: its items, the start index and session references.
 */
package velrato.android.common.presentation.navigation.flowconfig

import java.io.Serializable

data class ActivityPlayerFlowConfig(
    val playerItems: List<ActivityPlayerItem>,
    val startIndex: Int,
    val planThumbId: String,
    val trainingSessionGuid: String?
) : Serializable
