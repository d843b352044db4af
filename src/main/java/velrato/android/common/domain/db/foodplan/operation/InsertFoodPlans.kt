/*
 * Stores a list of plans as rows, one insert per plan; Dagger injects the mapper in init so it is
 * ready before any item is written.
 */
package velrato.android.common.domain.db.foodplan.operation

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.foodplan.FoodPlanTable
import velrato.android.common.domain.model.foodplan.FoodPlan
import velrato.android.common.domain.model.foodplan.FoodPlanMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

/**
 * Writes the plans; a plan with the local id or the remote id of a stored row replaces that row.
 */
class InsertFoodPlans(foodPlans: List<FoodPlan>) : AsyncDatabaseListTransaction<FoodPlan>(foodPlans) {

    @Inject
    lateinit var foodPlanMapper: FoodPlanMapper

    init {
        DaggerDatabaseComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .injectFoodPlans(this)
    }

    override fun executeForItem(item: FoodPlan): Int {
        // With CONFLICT_REPLACE a row that collides on a unique column is deleted before the new
        // one goes in, so two plans with one remote id in the same list leave only the later one.
        val rowId = database.insertWithOnConflict(FoodPlanTable.TABLE_NAME, null, foodPlanMapper.toContentValues(item), SQLiteDatabase.CONFLICT_REPLACE)
        // insertWithOnConflict gives -1 when the write fails, and that counts as 0.
        return if (rowId > 0) 1 else 0
    }
}
