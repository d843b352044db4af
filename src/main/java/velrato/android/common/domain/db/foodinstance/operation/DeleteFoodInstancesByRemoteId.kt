/*
 * Deletes food instance rows by remote id, so every row whose remote id column equals the item's
 * own is removed, not only the first.
 */
package velrato.android.common.domain.db.foodinstance.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.foodinstance.FoodInstanceTable
import velrato.android.common.domain.model.foodinstance.FoodInstance

class DeleteFoodInstancesByRemoteId(foodInstances: List<FoodInstance>) : AsyncDatabaseListTransaction<FoodInstance>(foodInstances) {

    /**
     * Returns the number of rows deleted for this item, which is 0 when no stored row carries that
     * remote id.
     */
    override fun executeForItem(item: FoodInstance): Int =
        database.delete(FoodInstanceTable.TABLE_NAME, equalsClause(FoodInstanceTable.COLUMN_REMOTE_ID, item.remoteId), selectionArgs(item.remoteId))
}
