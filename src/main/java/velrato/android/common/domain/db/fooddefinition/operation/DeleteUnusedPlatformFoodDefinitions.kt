/*
 * Deletes unused food definitions and the rows that depend on them inside executeTransaction, and
 * returns how many definitions were deleted.
 */
package velrato.android.common.domain.db.fooddefinition.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Deletes the platform's food definitions, owned by no user and no club, that no food instance
 * uses, with their portions and barcodes.
 */
class DeleteUnusedPlatformFoodDefinitions : AsyncDatabaseTransaction() {

    override fun executeTransaction(): Int {
        val unused = "SELECT _id FROM food_definition WHERE user_id_owner = ? AND (club_ID IS NULL OR club_ID = ?)" +
                " AND _id NOT IN (SELECT local_food_id FROM food_instance WHERE local_food_id IS NOT NULL)"
        val args = selectionArgs(0, 0)
        // Portions and barcodes are deleted before the definitions because the subquery finds
        // their definitions by _id, and it would match nothing once those definitions are gone.
        database.delete("food_portion", "local_food_id IN ($unused)", args)
        database.delete("food_barcode", "local_food_id IN ($unused)", args)
        return database.delete("food_definition", "_id IN ($unused)", args)
    }
}
