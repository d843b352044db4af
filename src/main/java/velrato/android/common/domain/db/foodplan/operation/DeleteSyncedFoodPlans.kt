/*
 * Clears all food plan rows with dirty 0 in a single delete, so the plans that findUnsynced still
 * returns stay in place.
 */
package velrato.android.common.domain.db.foodplan.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.foodplan.FoodPlanTable

/**
 * Removes the plans that hold no unsent changes, before the server's list replaces them.
 */
class DeleteSyncedFoodPlans : AsyncDatabaseTransaction() {

    /**
     * Returns how many rows were removed, which is 0 when every plan is dirty or the table is
     * empty.
     */
    override fun executeTransaction(): Int =
        database.delete(FoodPlanTable.TABLE_NAME, equalsClause(FoodPlanTable.COLUMN_DIRTY, 0), selectionArgs(0))
}
