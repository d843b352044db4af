package velrato.android.common.domain.model.foodbarcode

import velrato.android.common.domain.sync.movetolibrary.SyncableObject

/**
 * A barcode of a food; localId is the local id of the food definition it belongs to.
 */
data class FoodBarcode(val barcode: String, val localId: Long, val isDirty: Boolean) : SyncableObject()
