/*
 * Models one food or meal entry as a mutable data class extending SyncableObject. It carries local
 * and remote ids, nutrient values, portions and the isDirty, isDeleted and timestampEdit flags
 * that FoodDefinitionMapper moves between the database and the API.
 */
package velrato.android.common.domain.model.fooddefinition

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.foodportion.FoodPortion
import velrato.android.common.domain.model.nutrient.NutrientValue
import velrato.android.common.domain.sync.movetolibrary.SyncableObject

/**
 * The generated equals and hashCode compare the ByteArray imageBitmap by reference, so two copies
 * holding equal bytes are not equal.
 */
data class FoodDefinition(var localId: Long?, val remoteId: String?, var name: String, var image: String?, var kcal: Double,
                          val userIdOwner: Int, val clubId: Int, var nutritionValues: List<NutrientValue>,
                          val isVerified: Boolean, val isAllowedToAddOrEdit: Boolean, val type: Int,
                          var mealProducts: String?, val groupCode: Int?, val dbId: Int?, var brand: String?, var description: String?,
                          var searchField: String?, val urlId: String?, val barcodes: String?, var imageBitmap: ByteArray?, var isDirty: Boolean,
                          var isDeleted: Boolean, var timestampEdit: Timestamp, var isReported: Boolean = false, var portions: List<FoodPortion> = ArrayList()) : SyncableObject() {

    enum class FoodType {
        FOOD_TYPE_FOOD,
        FOOD_TYPE_MEAL
    }

    companion object
}
