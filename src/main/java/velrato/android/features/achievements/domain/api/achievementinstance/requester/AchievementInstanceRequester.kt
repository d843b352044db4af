/*
 * Fetches the user's achievement instances and turns the response into a list of model objects.
 */
package velrato.android.features.achievements.domain.api.achievementinstance.requester

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstance
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper
import javax.inject.Inject

class AchievementInstanceRequester @Inject constructor() {

    @Inject
    lateinit var achievementInstanceMapper: AchievementInstanceMapper

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    /**
     * Suspends on the request, then hands the raw body and the instance mapper to mapResponse. A
     * failing request throws out of get.
     */
    suspend fun get(): List<AchievementInstance> =
        ExtensionsUtils.mapResponse(retrofitApiClient.achievementInstanceApiClient.get(), achievementInstanceMapper)
}
