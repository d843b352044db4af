/*
 * Declares the Retrofit call that fetches achievement definitions.
 */
package velrato.android.features.achievements.domain.api.achievementdefinition

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit implements this interface, and the raw body is returned for the caller to map.
 */
interface AchievementDefinitionApiClient {

    /** The definitions changed since syncFrom (milliseconds; 0 gives all). */
    @GET("achievement/definition")
    suspend fun get(@Query("sync_from") syncFrom: Long): ResponseBody
}
