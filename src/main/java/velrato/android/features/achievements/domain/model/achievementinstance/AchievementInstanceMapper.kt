/*
 * Converts a user's achievement instances from API JSON and to and from database rows. The
 * achieved date changes unit on the way: seconds from the API, milliseconds in the database, and
 * an absent date stays null in every form.
 */
package velrato.android.features.achievements.domain.model.achievementinstance

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject
import velrato.android.common.data.Mapper
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/**
 * From JSON, a missing user id reads as 0 and a missing progress as 0.0, while a missing id or
 * definition id throws JSONException.
 */
class AchievementInstanceMapper @Inject constructor() : Mapper.JsonObjectMapper<AchievementInstance> {

    /** The API gives the achieved date in seconds, and none (or 0) while it is not achieved. */
    override fun fromJson(json: JSONObject) = AchievementInstance(
        json.getLong("id"),
        json.getLong("achievement_definition_id"),
        json.optLong("user_id"),
        json.optDouble("progress", 0.0),
        json.optLong("achieved_date").takeIf { it > 0 }?.let { Timestamp.fromSeconds(it) }
    )

    fun toContentValues(instance: AchievementInstance) = ContentValues().apply {
        put("id", instance.cloudId)
        put("achievement_definition_id", instance.definitionId)
        put("user_id", instance.userId)
        put("progress", instance.progress)
        // A null date leaves the column NULL. fromCursor checks isNull before reading it, because
        // getLong would read NULL as 0 and turn a row that is not achieved into a dated one.
        put("achieved_date", instance.achievedDate?.getMillis())
    }

    /** A stored instance; the achieved date is stored in milliseconds. */
    fun fromCursor(cursor: Cursor) = AchievementInstance(
        cursor.getLong(cursor.getColumnIndexOrThrow("id")),
        cursor.getLong(cursor.getColumnIndexOrThrow("achievement_definition_id")),
        cursor.getLong(cursor.getColumnIndexOrThrow("user_id")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("progress")),
        cursor.getColumnIndexOrThrow("achieved_date").takeUnless { cursor.isNull(it) }?.let { Timestamp.fromMillis(cursor.getLong(it)) }
    )
}
