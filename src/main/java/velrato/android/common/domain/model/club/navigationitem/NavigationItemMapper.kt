/*
 * Maps a club's navigation entries from server JSON to NavigationItem and on to table rows.
 */
package velrato.android.common.domain.model.club.navigationitem

import android.content.ContentValues
import org.json.JSONObject
import javax.inject.Inject

class NavigationItemMapper @Inject constructor() {

    /**
     * A missing id throws; missing text fields give empty strings, and a missing position gives 0.
     */
    fun fromJson(clubId: Long, json: JSONObject) =
        NavigationItem(json.getLong("id"), clubId, json.optString("title"), json.optString("type"), json.optString("link"), json.optInt("position"))

    fun toContentValues(item: NavigationItem) = ContentValues().apply {
        put("id", item.cloudId)
        put("club_id", item.clubId)
        put("title", item.title)
        put("type", item.type)
        put("link", item.link)
        put("position", item.position)
    }
}
