/*
 * Turns a club's custom home screen JSON into settings, and settings into content values for
 * storage, with the club id as the link.
 */
package velrato.android.common.domain.model.club.customhomescreensettings

import android.content.ContentValues
import org.json.JSONObject
import javax.inject.Inject

class CustomHomeScreenSettingsMapper @Inject constructor() {

    /**
     * Missing keys fall back to defaults: empty strings for the colors and image, opacity 0 and
     * two items per row. The background image is used only when use_background_image is exactly 1,
     * so a JSON true, which optInt does not read as a number, counts as off.
     */
    fun fromJson(clubId: Long, json: JSONObject) = CustomHomeScreenSettings(
        clubId,
        json.optString("background_color"),
        json.optInt("use_background_image") == 1,
        json.optString("background_image"),
        json.optString("background_overlay_color"),
        json.optDouble("background_overlay_opacity", 0.0).toFloat(),
        json.optInt("items_per_row", 2)
    )

    fun toContentValues(settings: CustomHomeScreenSettings) = ContentValues().apply {
        put("club_id", settings.clubId)
        put("background_color", settings.backgroundColor)
        put("use_background_image", if (settings.useBackgroundImage) 1 else 0)
        put("background_image", settings.backgroundImage)
        put("background_overlay_color", settings.backgroundOverlayColor)
        put("background_overlay_opacity", settings.backgroundOverlayOpacity)
        put("items_per_row", settings.itemsPerRow)
    }
}
