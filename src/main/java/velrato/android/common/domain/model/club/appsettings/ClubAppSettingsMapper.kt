/*
 * Builds a club's app settings from JSON by handing the home screen object and each navigation
 * item to their own mappers, all tagged with the given club id.
 */
package velrato.android.common.domain.model.club.appsettings

import org.json.JSONObject
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper
import velrato.android.common.domain.model.club.navigationitem.NavigationItemMapper
import javax.inject.Inject

class ClubAppSettingsMapper @Inject constructor() {

    @Inject
    lateinit var navigationItemMapper: NavigationItemMapper

    @Inject
    lateinit var customHomeScreenSettingsMapper: CustomHomeScreenSettingsMapper

    fun fromJson(clubId: Long, json: JSONObject): ClubAppSettings {
        // A missing navigation_items array gives an empty list, because the range runs 0 until 0
        // and items!! is never reached; a missing custom_home_screen gives null, and every array
        // element must be an object.
        val items = json.optJSONArray("navigation_items")
        return ClubAppSettings(
            clubId,
            json.optJSONObject("custom_home_screen")?.let { customHomeScreenSettingsMapper.fromJson(clubId, it) },
            (0 until (items?.length() ?: 0)).map { navigationItemMapper.fromJson(clubId, items!!.getJSONObject(it)) })
    }
}
