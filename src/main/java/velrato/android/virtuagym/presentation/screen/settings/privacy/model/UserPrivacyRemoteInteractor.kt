/*
 * Reads and writes the user's privacy settings through the shared ApiClient. The GET response body
 * is parsed as JSON, and its result object is mapped field by field into UserPrivacyJsonModel. The
 * PUT sends all nine fields every time, so changing one setting still sends the full set.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.model

import org.json.JSONObject
import rx.Single
import velrato.android.common.data.api.ApiClient
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.userprivacy.jsonmodel.UserPrivacyJsonModel
import javax.inject.Inject

/**
 * The privacy screen's server side: the signed-in user's privacy settings at user/current/privacy,
 * read and sent whole ("result" holds them under their snake_case names).
 */
class UserPrivacyRemoteInteractor @Inject constructor() {

    @Inject
    lateinit var apiClient: ApiClient

    /**
     * If the body is not JSON or has no "result" object, map throws a JSONException, and the
     * Single ends in an error instead of a model.
     */
    fun getUserPrivacy(): Single<UserPrivacyJsonModel> = apiClient.execute(object : ApiRequestGet() {
        override fun buildUrl() = PATH
    }).map { fromJson(JSONObject(it.body).getJSONObject("result")) }

    fun saveUserPrivacy(userPrivacy: UserPrivacyJsonModel): Single<ApiResponse> = apiClient.execute(object : ApiRequestPut() {
        override fun buildUrl() = PATH

        // Every key is sent on each save. The server receives the whole model, not just the
        // changed setting.
        override fun getJsonBody() = JSONObject()
            .put("visible_name", userPrivacy.visibleName)
            .put("fit_profile", userPrivacy.fitProfile)
            .put("post_and_follow", userPrivacy.postAndFollow)
            .put("progress_pictures", userPrivacy.progressPictures)
            .put("nutrition_updates_awards", userPrivacy.nutritionUpdatesAwards)
            .put("achievements_challenges", userPrivacy.achievementsChallenges)
            .put("followers", userPrivacy.followers)
            .put("activity_updates", userPrivacy.activityUpdates)
            .put("leaderboard", userPrivacy.leaderboard)
    })

    /**
     * optString gives "" for a missing key, so an absent setting becomes an empty string rather
     * than null. The arguments are positional and must follow the model constructor's order.
     */
    private fun fromJson(json: JSONObject) = UserPrivacyJsonModel(
        json.optString("visible_name"),
        json.optString("fit_profile"),
        json.optString("post_and_follow"),
        json.optString("progress_pictures"),
        json.optString("nutrition_updates_awards"),
        json.optString("achievements_challenges"),
        json.optString("followers"),
        json.optString("activity_updates"),
        json.optString("leaderboard")
    )

    companion object {
        private const val PATH = "user/current/privacy"
    }
}
