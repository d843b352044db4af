/*
 * Builds an incremental fetch of the club definitions, combining the last club sync time from the
 * tracker with the preferred content language, both read when buildUrl runs.
 */
package velrato.android.common.domain.api.fooddefinition.request

import android.net.Uri
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import java.util.Locale

class FoodDefinitionApiRequestGetClub : ApiRequestGet() {
    override fun buildUrl(): String {
        // Reads the FOOD_DEFINITION_CLUB slot, separate from the FOOD_DEFINITION slot the
        // used-definitions request reads, and sends its millisecond value as sync_from.
        val lastSyncTimeStamp = CommonSyncTimestampTracker
            .getLastSyncTimestamp(CommonSyncTimestampTracker.Options.FOOD_DEFINITION_CLUB)
            .getMillis()

        val prefs = VelratoAppBase.prefs
        val defaultLanguage = Locale.getDefault().language
        val language = prefs.getString("profile.content_lang", defaultLanguage)

        return Uri.parse("food/definition/club/mine")
            .buildUpon()
            .appendQueryParameter("sync_from", lastSyncTimeStamp.toString())
            .appendQueryParameter("content_language", language)
            .build()
            .toString()
    }
}
