/*
 * Runs one update of the food instance table with values and a where clause from the caller;
 * FoodPortionDataMapper uses it to copy a portion's server id onto its instances.
 */
package velrato.android.common.domain.db.foodinstance.operation

import android.content.ContentValues
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.foodinstance.FoodInstanceTable

class UpdateFoodInstance(
    private val values: ContentValues,
    private val whereClause: String,
    private val whereArgs: Array<String>
) : AsyncDatabaseTransaction() {

    override fun executeTransaction(): Int = database.update(FoodInstanceTable.TABLE_NAME, values, whereClause, whereArgs)
}
