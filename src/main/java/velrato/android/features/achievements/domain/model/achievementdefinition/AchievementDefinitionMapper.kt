/*
 * Converts achievement definitions from API JSON and to and from database rows. Both directions
 * use the same columns (id, name, description, criterion, ord), so a row written by
 * toContentValues reads back through fromCursor.
 */
package velrato.android.features.achievements.domain.model.achievementdefinition

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject
import velrato.android.common.data.Mapper
import javax.inject.Inject

/**
 * From JSON, a missing name or description becomes an empty string and a missing ord becomes 0,
 * the opt defaults. A criterion object is kept as its JSON text.
 */
class AchievementDefinitionMapper @Inject constructor() : Mapper.JsonObjectMapper<AchievementDefinition> {

    /** The criterion is kept as the JSON the API gives, object or text. */
    override fun fromJson(json: JSONObject) = AchievementDefinition(
        json.getLong("id"),
        json.optString("name"),
        json.optString("description"),
        json.opt("criterion")?.takeUnless { it == JSONObject.NULL }?.toString(),
        json.optInt("ord")
    )

    fun toContentValues(definition: AchievementDefinition) = ContentValues().apply {
        put("id", definition.cloudId)
        put("name", definition.name)
        put("description", definition.description)
        put("criterion", definition.criterion)
        put("ord", definition.order)
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is absent from the
     * cursor. A NULL name, description or criterion reads back as null.
     */
    fun fromCursor(cursor: Cursor) = AchievementDefinition(
        cursor.getLong(cursor.getColumnIndexOrThrow("id")),
        cursor.getString(cursor.getColumnIndexOrThrow("name")),
        cursor.getString(cursor.getColumnIndexOrThrow("description")),
        cursor.getString(cursor.getColumnIndexOrThrow("criterion")),
        cursor.getInt(cursor.getColumnIndexOrThrow("ord"))
    )
}
