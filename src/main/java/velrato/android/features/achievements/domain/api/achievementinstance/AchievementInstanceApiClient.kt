/*
 * Declares the Retrofit call that fetches achievement instances.
 */
package velrato.android.features.achievements.domain.api.achievementinstance

import okhttp3.ResponseBody
import retrofit2.http.GET

/**
 * The raw body is left to the caller to map.
 */
interface AchievementInstanceApiClient {

    /** The signed-in user's achievement instances. */
    @GET("achievement/instance")
    suspend fun get(): ResponseBody
}
