/*
 * Removes food definitions from the food_definition table by matching each item's local id against
 * the _id column, and returns whatever database.delete reports for that row.
 */
package velrato.android.common.domain.db.fooddefinition.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.model.fooddefinition.FoodDefinition

class DeleteFoodDefinitions(foodDefinitionList: List<FoodDefinition>) : AsyncDatabaseListTransaction<FoodDefinition>(foodDefinitionList) {

    override fun executeForItem(item: FoodDefinition): Int {
        val id = item.localId
        return database.delete("food_definition", equalsClause("_id", id), selectionArgs(id))
    }
}
