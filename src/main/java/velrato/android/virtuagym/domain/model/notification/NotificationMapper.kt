/*
 * Converts notifications between the server's JSON, the Notification model and notification rows.
 * JSON timestamps are in seconds and rows in milliseconds: JSON 60 becomes
 * Timestamp.fromSeconds(60), is stored as 60000 and is read back with fromMillis(60000), the same
 * instant.
 */
package velrato.android.virtuagym.domain.model.notification

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject
import velrato.android.common.data.Mapper
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/**
 * Maps notifications from the server's JSON (timestamp in seconds, read and seen as 0/1) and to and
 * from the notification table.
 */
class NotificationMapper @Inject constructor() : Mapper(),
    Mapper.JsonObjectMapper<Notification>, Mapper.CursorMapper<Notification>, Mapper.ContentValuesMapper<Notification> {

    /**
     * Only 1 counts as read or seen, so 0, 2 or a missing value gives false. The deeplink is set
     * from JSON only and has no column, so a notification read from the table has none; isDirty
     * keeps its false default here.
     */
    override fun fromJson(json: JSONObject) = Notification(
        json.getLong("id"),
        json.optString("type").ifEmpty { null },
        json.optString("text").ifEmpty { null },
        json.optString("author_image_url").ifEmpty { null },
        Timestamp.fromSeconds(json.optLong("timestamp")),
        json.optInt("is_read") == 1,
        json.optInt("is_seen") == 1
    ).also { it.deeplink = json.optString("deeplink").ifEmpty { null } }

    /**
     * dirty reads as 1 only for a read or seen state not yet sent; any other stored value reads as
     * clean.
     */
    override fun fromCursor(cursor: Cursor) = Notification(
        cursor.getLong(cursor.getColumnIndexOrThrow("id")),
        cursor.getString(cursor.getColumnIndexOrThrow("type")),
        cursor.getString(cursor.getColumnIndexOrThrow("text")),
        cursor.getString(cursor.getColumnIndexOrThrow("author_image_url")),
        Timestamp.fromMillis(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))),
        cursor.getInt(cursor.getColumnIndexOrThrow("is_read")) == 1,
        cursor.getInt(cursor.getColumnIndexOrThrow("is_seen")) == 1
    ).also { it.isDirty = cursor.getInt(cursor.getColumnIndexOrThrow("dirty")) == 1 }

    override fun toContentValues(entity: Notification) = ContentValues().apply {
        put("id", entity.id)
        put("type", entity.type)
        put("text", entity.text)
        put("author_image_url", entity.authorImageUrl)
        put("timestamp", entity.timeStamp.millis)
        put("is_read", if (entity.isRead) 1 else 0)
        put("is_seen", if (entity.isSeen) 1 else 0)
        put("dirty", if (entity.isDirty) 1 else 0)
    }
}
