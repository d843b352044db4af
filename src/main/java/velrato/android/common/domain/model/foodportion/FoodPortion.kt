package velrato.android.common.domain.model.foodportion

import velrato.android.common.domain.sync.movetolibrary.SyncableObject

/**
 * A portion of a food definition; portionId is the server's id, null until the portion is sent.
 */
data class FoodPortion(
    var localId: Long?,
    var portionId: Int?,
    var localFoodId: Long,
    var name: String,
    var amount: Double,
    var weight: Double,
    var isDirty: Boolean
) : SyncableObject()
