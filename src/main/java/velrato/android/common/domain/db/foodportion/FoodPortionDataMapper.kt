/*
 * Writes back the server id of a pushed portion in two separate updates: first the portion table
 * directly through the application database, then the food instance table through
 * UpdateFoodInstance.
 */
package velrato.android.common.domain.db.foodportion

import android.content.ContentValues
import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.foodinstance.FoodInstanceDataMapper
import velrato.android.common.domain.db.foodinstance.operation.UpdateFoodInstance
import velrato.android.common.domain.model.foodportion.FoodPortion
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

class FoodPortionDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var foodInstanceDataMapper: FoodInstanceDataMapper

    /**
     * Stores the server's id of a sent portion, marks it clean, and gives it to the food instances
     * that use the portion.
     */
    fun setRemoteId(foodPortion: FoodPortion, portionId: Int) {
        val values = ContentValues()
        // Once portion_id is set, FoodPortionInteractor, which selects portions whose portion_id
        // is NULL, no longer returns this portion, so it is not sent again.
        values.put("portion_id", portionId)
        values.put("dirty", 0)
        CommonInjector.getApplicationComponent().getDatabase()
            .update("food_portion", values, whereClause("_id", foodPortion.localId), whereArgs(foodPortion.localId))
        val instanceValues = ContentValues()
        instanceValues.put("portion_id", portionId)
        // Instances are matched where local_portion_id equals the portion's local id; only their
        // portion_id column is written, so their other columns keep their values.
        UpdateFoodInstance(instanceValues, whereClause("local_portion_id", foodPortion.localId), whereArgs(foodPortion.localId)).execute()
    }
}
