/*
 * Stores the server's id and url id on one local food definition row, matched by its local _id. It
 * also clears the row's dirty flag, so getUnsyncedItems no longer picks it up for that reason.
 */
package velrato.android.common.domain.db.fooddefinition.operation

import android.content.ContentValues
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.model.fooddefinition.FoodDefinition

class SetRemoteDefinitionId(
    val foodDefinition: FoodDefinition,
    val remoteId: String,
    val urlId: String) : AsyncDatabaseTransaction() {

    override fun executeTransaction(): Int {

        // An empty remoteId leaves the row untouched and reports 0 rows changed.
        if (remoteId.isEmpty()) {
            // No id changed so nothing to set.
            return 0
        }

        val contentValues = ContentValues()
        contentValues.put("id", remoteId)
        contentValues.put("url_id", urlId)
        contentValues.put("dirty", 0)

        val id = foodDefinition.localId

        return database.update("food_definition", contentValues,
            equalsClause("_id", id),
            selectionArgs(id))
    }
}
