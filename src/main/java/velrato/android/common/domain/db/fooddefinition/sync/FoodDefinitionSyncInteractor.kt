/*
 * Supplies the food definition sync with local rows to push: rows marked deleted, and rows that
 * were never uploaded or have changed since. Each query result is mapped to FoodDefinition through
 * the injected mapper, which must be set before those methods run. Both fetchChangesSince and
 * getLastSyncTime go through CommonSyncTimestampTracker under the FOOD_DEFINITION option.
 */
package velrato.android.common.domain.db.fooddefinition.sync

import android.database.Cursor
import com.google.android.gms.internal.mlkit_vision_common.a_2
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.model.fooddefinition.FoodDefinitionMapper
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.extensions.mapToList
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject

class FoodDefinitionSyncInteractor @Inject constructor() : SyncableObjectInteractor<FoodDefinition>() {

    @Inject
    lateinit var mapper: FoodDefinitionMapper

    /**
     * The query requires dirty 1, type 1 and deleted 1 and returns the oldest edit first; rows of
     * any other type are left out.
     */
    override suspend fun getDeletedItems(): List<FoodDefinition> {
        val builder = a_2.e()
        builder.from("food_definition")
        builder.where("dirty")
        builder.isEqualTo(1)
        builder.and("type")
        builder.isEqualTo(1)
        builder.and("deleted")
        builder.isEqualTo(1)
        builder.orderBy("timestamp_edit")
        val cursor = SelectDatabaseOperation(builder.build()).execute() as Cursor

        return cursor.mapToList(mapper)
    }

    /**
     * Either a missing remote id or dirty 1 is enough, with no filter on type or deleted, and the
     * oldest edit comes first.
     */
    override suspend fun getUnsyncedItems(): List<FoodDefinition> {

        val builder = a_2.e()
        builder.from("food_definition")
        builder.where("id")
        builder.isNull()
        builder.addCondition("OR", "dirty")
        builder.isEqualTo(1)
        builder.orderBy("timestamp_edit")
        val cursor = SelectDatabaseOperation(builder.build()).execute() as Cursor

        return cursor.mapToList(mapper)
    }

    override suspend fun getUpdatedItems(): List<FoodDefinition> {
        return emptyList()
    }

    override fun fetchChangesSince(changesSinceTimestamp: Long, clubId: Long?) {
        CommonSyncTimestampTracker.setLastSyncTimestamp(CommonSyncTimestampTracker.Options.FOOD_DEFINITION, Timestamp.fromMillis(changesSinceTimestamp))
    }

    /**
     * clubId is not used; the value comes from the FOOD_DEFINITION entry that fetchChangesSince
     * writes.
     */
    fun getLastSyncTime(clubId: Long?): Long {
        return CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.FOOD_DEFINITION).getMillis()
    }
}
