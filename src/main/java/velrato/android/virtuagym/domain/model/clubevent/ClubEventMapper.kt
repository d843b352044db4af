/*
 * Converts club events between the server's JSON, the ClubEvent model and club_event rows. Times
 * stay in seconds at every step: JSON start 3600 becomes Timestamp.fromSeconds(3600), is put as
 * 3600 and is read back with fromSeconds(3600). A row also carries a user id that the model lacks,
 * supplied by the caller of toContentValues.
 */
package velrato.android.virtuagym.domain.model.clubevent

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject
import velrato.android.common.data.Mapper
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/**
 * Maps club events from the server's JSON (start and end in seconds) and to and from the club event
 * table, where they belong to a user.
 */
class ClubEventMapper @Inject constructor() : Mapper(), Mapper.JsonObjectMapper<ClubEvent>, Mapper.CursorMapper<ClubEvent> {

    /**
     * id, start and end are required, since getString and getLong throw a JSONException when they
     * are absent. The other fields are optional: missing numbers become 0, and missing or empty
     * texts become null.
     */
    override fun fromJson(json: JSONObject) = ClubEvent(
        json.getString("id"),
        json.optLong("club_id"),
        json.optLong("activity_id"),
        json.optString("title").ifEmpty { null },
        json.optString("description").ifEmpty { null },
        json.optString("location").ifEmpty { null },
        Timestamp.fromSeconds(json.getLong("start")),
        Timestamp.fromSeconds(json.getLong("end")),
        json.optInt("capacity"),
        json.optInt("spots_left"),
        json.optString("external_link").ifEmpty { null }
    )

    /**
     * getColumnIndexOrThrow throws when a column is missing; the JSON's activity_id lives in the
     * actdefid column.
     */
    override fun fromCursor(cursor: Cursor) = ClubEvent(
        cursor.getString(cursor.getColumnIndexOrThrow("id")),
        cursor.getLong(cursor.getColumnIndexOrThrow("club_id")),
        cursor.getLong(cursor.getColumnIndexOrThrow("actdefid")),
        cursor.getString(cursor.getColumnIndexOrThrow("title")),
        cursor.getString(cursor.getColumnIndexOrThrow("description")),
        cursor.getString(cursor.getColumnIndexOrThrow("location")),
        Timestamp.fromSeconds(cursor.getLong(cursor.getColumnIndexOrThrow("start"))),
        Timestamp.fromSeconds(cursor.getLong(cursor.getColumnIndexOrThrow("end"))),
        cursor.getInt(cursor.getColumnIndexOrThrow("capacity")),
        cursor.getInt(cursor.getColumnIndexOrThrow("spots_left")),
        cursor.getString(cursor.getColumnIndexOrThrow("external_link"))
    )

    /**
     * id is unique across the whole table, so one event id can be stored for only one user at a
     * time.
     */
    fun toContentValues(event: ClubEvent, userId: Int) = ContentValues().apply {
        put("id", event.id)
        put("club_id", event.clubId)
        put("user_id", userId)
        put("actdefid", event.activityDefinitionId)
        put("title", event.title)
        put("description", event.description)
        put("location", event.location)
        put("start", event.start.seconds)
        put("end", event.end.seconds)
        put("capacity", event.capacity)
        put("spots_left", event.spotsLeft)
        put("external_link", event.externalLink)
    }
}
