/*
 * Deletes the portion row whose _id equals the given portion's local id and returns the deleted
 * count, which is 0 when no row has that id.
 */
package velrato.android.common.domain.db.foodportion.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.model.foodportion.FoodPortion

class DeleteFoodPortion(private val foodPortion: FoodPortion) : AsyncDatabaseTransaction() {

    override fun executeTransaction(): Int =
        database.delete("food_portion", equalsClause("_id", foodPortion.localId), selectionArgs(foodPortion.localId))
}
