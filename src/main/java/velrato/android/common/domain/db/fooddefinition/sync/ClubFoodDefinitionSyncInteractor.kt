/*
 * Handles club food definitions during sync. Its fetch step sends no request here and only records
 * the given millisecond time as the last sync time under the FOOD_DEFINITION_CLUB option.
 */
package velrato.android.common.domain.db.fooddefinition.sync

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import javax.inject.Inject

class ClubFoodDefinitionSyncInteractor @Inject constructor() : SyncableObjectInteractor<FoodDefinition>() {

    override fun fetchChangesSince(changesSinceTimestamp: Long, clubId: Long?) {
        CommonSyncTimestampTracker.setLastSyncTimestamp(CommonSyncTimestampTracker.Options.FOOD_DEFINITION_CLUB, Timestamp.fromMillis(changesSinceTimestamp))
    }
}
