/*
 * Inserts food instances one row per item, turning each into content values with a mapper that
 * Dagger injects while the object is being built.
 */
package velrato.android.common.domain.db.foodinstance.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.foodinstance.FoodInstanceTable
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

class InsertFoodInstances(foodInstances: List<FoodInstance>) : AsyncDatabaseListTransaction<FoodInstance>(foodInstances) {

    @Inject
    lateinit var foodInstanceMapper: FoodInstanceMapper

    /**
     * Injection runs in init so that foodInstanceMapper is set before executeForItem reads it;
     * reading the lateinit field unset would throw.
     */
    init {
        DaggerDatabaseComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .injectFoodInstances(this)
    }

    override fun executeForItem(item: FoodInstance): Int {
        val rowId = database.insert(FoodInstanceTable.TABLE_NAME, null, foodInstanceMapper.toContentValues(item))
        // Insert gives the new row id, or -1 when the write fails, so each item counts 1 when
        // stored and 0 otherwise.
        return if (rowId > 0) 1 else 0
    }
}
