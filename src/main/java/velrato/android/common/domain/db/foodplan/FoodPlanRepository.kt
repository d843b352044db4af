/*
 * Reads food plans from the local table and maps each row to a FoodPlan with the injected mapper.
 */
package velrato.android.common.domain.db.foodplan

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.foodplan.FoodPlan
import velrato.android.common.domain.model.foodplan.FoodPlanMapper
import velrato.android.common.extensions.mapToList
import javax.inject.Inject

class FoodPlanRepository @Inject constructor() {

    @Inject
    lateinit var foodPlanMapper: FoodPlanMapper

    /**
     * The plans with changes that the server has not had yet.
     */
    fun findUnsynced(): List<FoodPlan> {
        val query = SqlQueryBuilder().apply {
            from(FoodPlanTable.TABLE_NAME)
            where(FoodPlanTable.COLUMN_DIRTY)
            isEqualTo(1)
        }.build()
        // use closes the cursor once mapping ends, even when the mapper throws; a table with no
        // dirty rows gives an empty list.
        return SelectDatabaseOperation(query).execute().use { it.mapToList(foodPlanMapper) }
    }
}
