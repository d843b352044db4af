/*
 * Fetches a club's app settings with a GET to club/<clubId>/app_settings. The parser extracts the
 * answer's result object, and the mapper turns it into ClubAppSettings.
 */
package velrato.android.common.domain.api.clubsettings.requester

import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.api.clubsettings.response.ClubAppSettingsApiResponseParser
import velrato.android.common.domain.model.club.appsettings.ClubAppSettings
import velrato.android.common.domain.model.club.appsettings.ClubAppSettingsMapper
import javax.inject.Inject

class ClubAppSettingsRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var clubAppSettingsMapper: ClubAppSettingsMapper

    @Inject
    lateinit var clubAppSettingsApiResponseParser: ClubAppSettingsApiResponseParser

    /**
     * Unlike the list fetches, the answer holds one object. clubId goes to the mapper along with
     * it, and a missing result makes the Single fail.
     */
    fun getAppSettings(clubId: Long): Single<ClubAppSettings> = apiClient.execute(object : ApiRequestGet() {
        override fun buildUrl() = "club/$clubId/app_settings"
    }).map { clubAppSettingsMapper.fromJson(clubId, clubAppSettingsApiResponseParser.parse(it)) }
}
