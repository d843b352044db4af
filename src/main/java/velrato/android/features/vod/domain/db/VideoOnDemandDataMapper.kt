/*
 * Writes a club's downloaded video JSON objects into the video table, replacing that club's
 * earlier rows through the base class's replaceRows, which is given one ContentValues per video.
 */
package velrato.android.features.vod.domain.db

import android.content.ContentValues
import org.json.JSONObject
import velrato.android.common.data.db.DataMapper
import javax.inject.Inject

class VideoOnDemandDataMapper @Inject constructor() : DataMapper() {

    /**
     * Stores the club's videos in place of those stored for the club, so a video the club took
     * down is gone. Gives the count stored.
     */
    fun replaceVideos(clubId: Long, videos: List<JSONObject>): Int =
        replaceRows(VideoOnDemandVideoTable.TABLE_NAME, whereClause("club_id", clubId), whereArgs(clubId), videos.map { toContentValues(clubId, it) })

    private fun toContentValues(clubId: Long, json: JSONObject) = ContentValues().apply {
        // getLong throws JSONException when id is missing, which fails the whole conversion.
        put("id", json.getLong("id"))
        put("club_id", clubId)
        for (column in listOf("title", "subtitle", "description", "thumbnail", "video_url", "level", "equipment")) {
            // A missing or empty string is stored as NULL, not as empty text.
            put(column, json.optString(column).ifEmpty { null })
        }
        // A missing number becomes 0 and a missing flag becomes false, stored as the integer 0.
        put("duration", json.optInt("duration"))
        put("calories", json.optInt("calories"))
        put("is_pro_only", if (json.optBoolean("is_pro_only")) 1 else 0)
    }
}
