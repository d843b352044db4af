/*
 * Supplies the food instance sync with locally changed rows and the stored fetch time. Rows are
 * chosen by two flags: dirty 1 with deleted 0 are changes still to send, and dirty 1 with deleted
 * 1 are removals still to send. The fetch time lives in the shared sync timestamp tracker under
 * FOOD_INSTANCE, where fetchChangesSince writes it and getLastModified reads it.
 */
package velrato.android.common.domain.db.foodinstance.sync

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.db.foodinstance.FoodInstanceTable
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.extensions.mapToList
import javax.inject.Inject

class FoodInstanceSyncInteractor @Inject constructor() : SyncableObjectInteractor<FoodInstance>() {

    @Inject
    lateinit var foodInstanceMapper: FoodInstanceMapper

    /**
     * Changed entries that are still to be sent; deleted ones go through getDeletedItems.
     */
    override suspend fun getUnsyncedItems(): List<FoodInstance> = findDirty(deleted = 0)

    /**
     * Rows that are dirty and flagged deleted, so the server still has to remove them.
     */
    override suspend fun getDeletedItems(): List<FoodInstance> = findDirty(deleted = 1)

    /**
     * Builds the query dirty = 1 and deleted = the given flag, then the mapper turns each returned
     * row into a FoodInstance; with no matching rows the list is empty.
     */
    private fun findDirty(deleted: Int): List<FoodInstance> {
        val builder = SqlQueryBuilder()
        builder.from(FoodInstanceTable.TABLE_NAME)
        builder.where(FoodInstanceTable.COLUMN_DIRTY)
        builder.isEqualTo(1)
        builder.and(FoodInstanceTable.COLUMN_DELETED)
        builder.isEqualTo(deleted)
        return SelectDatabaseOperation(builder.build()).execute().mapToList(foodInstanceMapper)
    }

    /**
     * Only stores since as the FOOD_INSTANCE sync time, converted from milliseconds; page is not
     * used.
     */
    override fun fetchChangesSince(since: Long, page: Long?) {
        CommonSyncTimestampTracker.setLastSyncTimestamp(CommonSyncTimestampTracker.Options.FOOD_INSTANCE, Timestamp.fromMillis(since))
    }

    /**
     * When food instances were last fetched, 0 before the first sync; one time for all clubs.
     */
    fun getLastModified(clubId: Long?): Long =
        CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.FOOD_INSTANCE).getMillis()
}
