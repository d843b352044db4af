package velrato.android.activity_core.domain.model.plandefinition

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/** Reads plan definitions from rows of plan and from the API's JSON, and writes them as rows. */
class PlanDefinitionMapper @Inject constructor() {

    @Inject
    lateinit var activityMapper: ActivityMapper

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    fun fromCursor(cursor: Cursor) = PlanDefinition(
        CursorHelper.getLong(cursor, "_id"),
        CursorHelper.getLong(cursor, "planid").takeIf { it > 0 },
        CursorHelper.getLong(cursor, "clubid").takeIf { it > 0 },
        CursorHelper.getString(cursor, "name").orEmpty(),
        CursorHelper.getString(cursor, "thumbnail"),
        CursorHelper.getBoolean(cursor, "is_custom"),
        CursorHelper.getBoolean(cursor, "is_public"),
        CursorHelper.getBoolean(cursor, "is_mine"),
        CursorHelper.getLong(cursor, "timestamp"),
        CursorHelper.getLong(cursor, "modified"),
        CursorHelper.getLong(cursor, "lastused").takeIf { it > 0 },
        CursorHelper.getBoolean(cursor, "dirty"),
        CursorHelper.getBoolean(cursor, "deleted"),
    )

    /** A plan from the server: synced, so not dirty, with no local id yet. */
    fun fromJson(json: JSONObject) = PlanDefinition(
        null,
        json.getLong("planid"),
        json.optLong("clubid").takeIf { it > 0 },
        json.optString("name"),
        json.optString("thumbnail").ifEmpty { null },
        json.optInt("is_custom") != 0,
        json.optInt("is_public") != 0,
        json.optInt("is_mine") != 0,
        json.optLong("timestamp"),
        json.optLong("modified"),
        json.optLong("lastused").takeIf { it > 0 },
        false,
        json.optInt("deleted") != 0,
    )

    /** The plan for the API: the keys of fromJson. */
    fun toJson(planDefinition: PlanDefinition): JSONObject = JSONObject()
        .put("planid", planDefinition.remoteId ?: JSONObject.NULL)
        .put("clubid", planDefinition.clubId ?: JSONObject.NULL)
        .put("name", planDefinition.name)
        .put("thumbnail", planDefinition.thumbnail ?: JSONObject.NULL)
        .put("is_custom", if (planDefinition.isCustom) 1 else 0)
        .put("is_public", if (planDefinition.isPublic) 1 else 0)
        .put("is_mine", if (planDefinition.isMine) 1 else 0)
        .put("timestamp", planDefinition.timestamp)
        .put("modified", planDefinition.modified)
        .put("lastused", planDefinition.lastUsed ?: JSONObject.NULL)

    /** The row of a plan; the local _id is left out. */
    fun toDatabaseValues(planDefinition: PlanDefinition) = ContentValues().apply {
        put("planid", planDefinition.remoteId)
        put("clubid", planDefinition.clubId)
        put("name", planDefinition.name)
        put("thumbnail", planDefinition.thumbnail)
        put("is_custom", if (planDefinition.isCustom) 1 else 0)
        put("is_public", if (planDefinition.isPublic) 1 else 0)
        put("is_mine", if (planDefinition.isMine) 1 else 0)
        put("timestamp", planDefinition.timestamp)
        put("modified", planDefinition.modified)
        put("lastused", planDefinition.lastUsed)
        put("dirty", if (planDefinition.dirty) 1 else 0)
        put("deleted", if (planDefinition.deleted) 1 else 0)
    }
}
