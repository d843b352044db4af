/*
 * Fetches achievement definitions from the API, passing the last recorded sync time for this data
 * type, and maps the JSON response into domain models. Field injection fills mapper and apiClient
 * after construction, so get only works on an injected instance.
 */
package velrato.android.features.achievements.domain.api.achievementdefinition.requester

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinition
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper
import javax.inject.Inject

class AchievementDefinitionRequester @Inject constructor() {

    @Inject
    lateinit var mapper: AchievementDefinitionMapper

    @Inject
    lateinit var apiClient: RetrofitApiClient

    suspend fun get(): List<AchievementDefinition> {
        // Looks up the stored sync time for the achievement-definition option, in milliseconds,
        // and passes it to the API call below.
        val lastSyncedTS = CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.ACHIEVEMENT_DEFINITION).getMillis()

        // The local name shadows the injected field; only its achievement-definition client is
        // used.
        val apiClient = apiClient.achievementDefinitionApiClient
        val resultJson = apiClient.get(lastSyncedTS)

        return ExtensionsUtils.mapResponse(resultJson, mapper)
    }
}
