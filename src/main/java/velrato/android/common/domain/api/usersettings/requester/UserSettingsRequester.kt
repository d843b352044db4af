/*
 * Reads and writes the user's settings at one URL, which settingsUrl builds from the id in
 * UserDetails whenever a request asks for its URL. The GET takes the "result" object and turns it
 * into a map with UserSettingsMapper. The PUT sends the given JSONObject as its body and hands
 * back the ApiResponse unparsed.
 */
package velrato.android.common.domain.api.usersettings.requester

import org.json.JSONObject
import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.usersettings.UserSettingsMapper
import javax.inject.Inject

/**
 * Sends the user settings requests to the API.
 */
class UserSettingsRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var userSettingsMapper: UserSettingsMapper

    @Inject
    lateinit var userDetails: UserDetails

    fun getUserSettings(): Single<Map<String, Any?>> = apiClient.execute(object : ApiRequestGet() {
        override fun buildUrl() = settingsUrl()
    }).map { response -> userSettingsMapper.fromJson(JSONObject(response.body).getJSONObject("result")) }

    fun sendUserSettings(settings: JSONObject): Single<ApiResponse> = apiClient.execute(object : ApiRequestPut() {
        override fun buildUrl() = settingsUrl()

        override fun getJsonBody() = settings
    })

    /**
     * For example, user id 12 gives "user/12/settings".
     */
    private fun settingsUrl() = "user/${userDetails.getUserId()}/settings"
}
