package velrato.android.common.domain.model.foodinstance

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.movetolibrary.SyncableObject

/**
 * A food eaten or planned at an eat time of a day. remoteId is 0 until the server has the entry.
 */
data class FoodInstance(
    var localId: Long,
    var remoteId: Long,
    var foodDefinitionRemoteId: String?,
    var foodDefinitionLocalId: Long,
    var timestamp: Timestamp,
    var updatedAt: Timestamp,
    var portionRemoteId: Int?,
    var portionLocalId: Long?,
    var amount: Double,
    var eaten: Boolean,
    var eattime: Int,
    var weight: Double,
    var deleted: Boolean,
    var isDirty: Boolean,
    var clientId: String?
) : SyncableObject()
