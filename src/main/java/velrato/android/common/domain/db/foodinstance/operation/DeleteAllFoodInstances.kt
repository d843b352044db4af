/*
 * Deletes every row of the food instance table inside executeTransaction and returns the number of
 * rows deleted.
 */
package velrato.android.common.domain.db.foodinstance.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.foodinstance.FoodInstanceTable

class DeleteAllFoodInstances : AsyncDatabaseTransaction() {

    override fun executeTransaction(): Int = database.delete(FoodInstanceTable.TABLE_NAME, null, null)
}
