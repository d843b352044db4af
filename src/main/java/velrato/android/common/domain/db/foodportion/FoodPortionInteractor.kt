/*
 * Gives the generic sync interactor the food portions still to push, read from the portion table
 * with a query builder and turned into FoodPortion objects by the injected mapper.
 */
package velrato.android.common.domain.db.foodportion

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.foodportion.FoodPortion
import velrato.android.common.domain.model.foodportion.FoodPortionMapper
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.extensions.mapToList
import javax.inject.Inject

class FoodPortionInteractor @Inject constructor() : SyncableObjectInteractor<FoodPortion>() {

    @Inject
    lateinit var foodPortionMapper: FoodPortionMapper

    /**
     * Portions are only pushed, so there is no remote time to keep.
     */
    override fun fetchChangesSince(since: Long, page: Long?) {}

    /**
     * Portions that the server has no id for yet.
     */
    override suspend fun getUnsyncedItems(): List<FoodPortion> {
        val builder = SqlQueryBuilder()
        builder.from("food_portion")
        builder.where("portion_id")
        // isNull selects rows where portion_id IS NULL, so a portion leaves this list once
        // setRemoteId stores its server id; the dirty column plays no part in the choice.
        builder.isNull()
        return SelectDatabaseOperation(builder.build()).execute().mapToList(foodPortionMapper)
    }
}
