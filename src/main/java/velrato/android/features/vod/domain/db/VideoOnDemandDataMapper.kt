package velrato.android.features.vod.domain.db

import android.content.ContentValues
import org.json.JSONObject
import velrato.android.common.data.db.DataMapper
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

class VideoOnDemandDataMapper @Inject constructor() : DataMapper() {

    /**
     * Stores the club's videos in place of those stored for the club, so a video the club took
     * down is gone. Gives the count stored.
     */
    fun replaceVideos(clubId: Long, videos: List<JSONObject>): Int {
        val database = CommonInjector.getApplicationComponent().getDatabase()
        database.beginTransaction()
        try {
            database.delete(VideoOnDemandVideoTable.TABLE_NAME, whereClause("club_id", clubId), whereArgs(clubId))
            val count = videos.count { database.replace(VideoOnDemandVideoTable.TABLE_NAME, null, toContentValues(clubId, it)) >= 0 }
            database.setTransactionSuccessful()
            return count
        } finally {
            database.endTransaction()
        }
    }

    private fun toContentValues(clubId: Long, json: JSONObject) = ContentValues().apply {
        put("id", json.getLong("id"))
        put("club_id", clubId)
        for (column in listOf("title", "subtitle", "description", "thumbnail", "video_url", "level", "equipment")) {
            put(column, json.optString(column).ifEmpty { null })
        }
        put("duration", json.optInt("duration"))
        put("calories", json.optInt("calories"))
        put("is_pro_only", if (json.optBoolean("is_pro_only")) 1 else 0)
    }
}
