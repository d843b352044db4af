/*
 * Converts activity definitions between activitydef rows, the API's JSON and ContentValues for
 * writing. fromCursor and fromJson read the same keys and follow the same rules: a non-positive
 * club or external content id becomes null, the activity type must be known, and an unknown set
 * type becomes REPS. A definition therefore looks the same whichever source it came from.
 * toDatabaseValues writes every stored field back, plus a lowercased copy of the name. isEditable
 * and the muscle groups are neither read nor written here.
 */
package velrato.android.activity_core.domain.model.activitydefinition

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * Reads activity definitions from rows of activitydef and from the API's JSON, whose keys are the
 * column names, and writes them back as rows.
 */
class ActivityDefinitionMapper @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    /** An unknown activity type fails with Type.UnknownActivityDefinitionType. */
    fun fromCursor(cursor: Cursor) = ActivityDefinition(
        CursorHelper.getInt(cursor, "actdefid"),
        CursorHelper.getLong(cursor, "club_id").takeIf { it > 0 },
        CursorHelper.getString(cursor, "name").orEmpty(),
        Type.fromId(CursorHelper.getInt(cursor, "activitytype")),
        CursorHelper.getString(cursor, "category"),
        CursorHelper.getString(cursor, "thumbnail"),
        CursorHelper.getInt(cursor, "difficulty"),
        CursorHelper.getDouble(cursor, "met").toFloat(),
        CursorHelper.getBoolean(cursor, "gps"),
        CursorHelper.getInt(cursor, "def_duration"),
        CursorHelper.getInt(cursor, "rest_period"),
        SetType.fromId(CursorHelper.getInt(cursor, "def_set_type")),
        CursorHelper.getBoolean(cursor, "pro"),
        CursorHelper.getBoolean(cursor, "deleted"),
        CursorHelper.getLong(cursor, "modified"),
    ).apply {
        // These flags are not constructor parameters, so they are set after construction. A
        // definition built elsewhere keeps their defaults.
        isReadonly = CursorHelper.getBoolean(cursor, "readonly")
        isAddable = CursorHelper.getBoolean(cursor, "addable")
        contentType = CursorHelper.getInt(cursor, "content_type")
        // An id of 0 or below means no video and is kept as null.
        externalContentId = CursorHelper.getLong(cursor, "external_content_id").takeIf { it > 0 }
    }

    /**
     * Only actdefid is required, and getInt throws JSONException when it is missing. Every other
     * key falls back to 0, false or an empty string, except activitytype, whose fallback of 0
     * still has to map to a known type.
     */
    fun fromJson(json: JSONObject) = ActivityDefinition(
        json.getInt("actdefid"),
        json.optLong("club_id").takeIf { it > 0 },
        json.optString("name"),
        Type.fromId(json.optInt("activitytype")),
        json.optString("category").ifEmpty { null },
        json.optString("thumbnail").ifEmpty { null },
        json.optInt("difficulty"),
        json.optDouble("met", 0.0).toFloat(),
        json.optInt("gps") != 0,
        json.optInt("def_duration"),
        json.optInt("rest_period"),
        SetType.fromId(json.optInt("def_set_type")),
        json.optInt("pro") != 0,
        json.optInt("deleted") != 0,
        json.optLong("modified"),
    ).apply {
        isReadonly = json.optInt("readonly") != 0
        isAddable = json.optInt("addable") != 0
        contentType = json.optInt("content_type")
        externalContentId = json.optLong("external_content_id").takeIf { it > 0 }
    }

    fun toDatabaseValues(definition: ActivityDefinition) = ContentValues().apply {
        put("actdefid", definition.id)
        put("club_id", definition.clubId)
        put("name", definition.name)
        // search holds the name in lowercase, which makes it searchable without case differences.
        // It is derived from the name, so it is never read back into a definition.
        put("search", definition.name.lowercase())
        put("activitytype", definition.type.id)
        put("category", definition.category)
        put("thumbnail", definition.thumbnail)
        put("difficulty", definition.difficulty)
        // met is written as a Float, while fromCursor reads it with getDouble and narrows it back.
        put("met", definition.met)
        put("gps", if (definition.usesDistance) 1 else 0)
        put("def_duration", definition.defaultDuration)
        put("rest_period", definition.restPeriod)
        put("def_set_type", definition.defaultSetType.id)
        put("pro", if (definition.isProOnly) 1 else 0)
        put("deleted", if (definition.deleted) 1 else 0)
        put("modified", definition.modified)
        put("readonly", if (definition.isReadonly) 1 else 0)
        put("addable", if (definition.isAddable) 1 else 0)
        put("content_type", definition.contentType)
        put("external_content_id", definition.externalContentId)
    }
}
