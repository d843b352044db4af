/*
 * Retrofit turns this into a suspending GET of system/settings that returns the whole Response,
 * status included.
 */
package velrato.android.common.domain.api.systemsettings.api

import retrofit2.Response
import retrofit2.http.GET
import velrato.android.common.domain.api.systemsettings.response.SystemSettingsGetResponse

interface SystemSettingsApi {

    @GET("system/settings")
    suspend fun getSystemSettings(): Response<SystemSettingsGetResponse>
}
