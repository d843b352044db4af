/*
 * Builds a paged, incremental fetch of used food definitions changed since the last
 * FOOD_DEFINITION sync.
 */
package velrato.android.common.domain.api.fooddefinition.request

import android.net.Uri
import androidx.annotation.IntRange
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

class FoodDefinitionApiRequestGetUsed(
    @IntRange(from = 1) page: Int,
    @IntRange(from = 1) maxResults: Int
) : ApiRequestGet() {
    var page: Int = if (page >= 1) {
        page
    } else {
        1
    }
    var maxResults: Int = if (maxResults >= 1) {
        maxResults
    } else {
        1
    }

    /**
     * The timestamp is read when the URL is built, not at construction, so building after the
     * tracker advances sends a later sync_from.
     */
    override fun buildUrl(): String {
        val lastSyncTimeStamp = CommonSyncTimestampTracker
            .getLastSyncTimestamp(CommonSyncTimestampTracker.Options.FOOD_DEFINITION)
            .getMillis()

        return Uri.parse("food/definition/used")
            .buildUpon()
            .appendQueryParameter("sync_from", lastSyncTimeStamp.toString())
            .appendQueryParameter("max_results", this.maxResults.toString())
            .appendQueryParameter("page", page.toString())
            .build()
            .toString()
    }
}
