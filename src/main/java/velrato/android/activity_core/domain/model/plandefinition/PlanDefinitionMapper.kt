/*
 * Converts PlanDefinition between three forms: a Cursor row of plan, the server's JSON, and
 * ContentValues for writing a row. Both readers build the object from its constructor fields
 * first, then set the editor fields in an apply block, using defaults for values that are missing
 * or zero. The row and JSON writers mirror the readers' keys, so a new field has to be added to
 * all four methods.
 */
package velrato.android.activity_core.domain.model.plandefinition

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONArray
import org.json.JSONObject
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/** Reads plan definitions from rows of plan and from the API's JSON, and writes them as rows. */
class PlanDefinitionMapper @Inject constructor() {

    @Inject
    lateinit var activityMapper: ActivityMapper

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Ids and lastused of 0 or less read as null, so an unsynced plan, a plan with no club and a
     * plan never used all come out null. The row's _id becomes the local id.
     */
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
    ).apply {
        description = CursorHelper.getString(cursor, "description")
        // Only the goal's id survives a read: the name is empty, and the third Goal argument is
        // true, unlike the default Goal(0, "", false).
        goal = Goal(CursorHelper.getLong(cursor, "goal_id"), "", true)
        difficulty = Difficulty.fromId(CursorHelper.getInt(cursor, "difficulty"))
        // privacy_setting holds the enum's ordinal. A value out of range, such as 3 or -1, falls
        // back to MYSELF.
        privacy = Privacy.values().getOrElse(CursorHelper.getInt(cursor, "privacy_setting")) { Privacy.MYSELF }
        image = CursorHelper.getString(cursor, "image") ?: thumbnail
        // day_names is JSON array text such as ["Legs","Arms"], read into a list in the same
        // order. A null column gives an empty list, and text that is not a JSON array throws
        // JSONException.
        dayNames = CursorHelper.getString(cursor, "day_names")?.let { names -> JSONArray(names).let { a -> (0 until a.length()).map { a.getString(it) } } }.orEmpty()
        // A duration of 0 or less reads as 1, so a plan read here always has at least one week.
        duration = CursorHelper.getInt(cursor, "duration").takeIf { it > 0 } ?: 1
        ownerId = CursorHelper.getInt(cursor, "owner_id").takeIf { it > 0 }
        durationSeconds = CursorHelper.getInt(cursor, "duration_seconds")
        equipment = CursorHelper.getString(cursor, "equipment")
    }

    /** A plan from the server: synced, so not dirty, with no local id yet. */
    fun fromJson(json: JSONObject) = PlanDefinition(
        null,
        json.getLong("planid"),
        json.optLong("clubid").takeIf { it > 0 },
        json.optString("name"),
        if (json.isNull("thumbnail")) null else json.optString("thumbnail").ifEmpty { null },
        json.optInt("is_custom") != 0,
        json.optInt("is_public") != 0,
        json.optInt("is_mine") != 0,
        json.optLong("timestamp"),
        json.optLong("modified"),
        json.optLong("lastused").takeIf { it > 0 },
        false,
        json.optInt("deleted") != 0,
    ).apply {
        // Only planid is required, since getLong throws without it. The other keys use opt calls,
        // which give 0 or an empty string when a key is absent, and an empty or JSON-null string
        // becomes null.
        description = if (json.isNull("description")) null else json.optString("description").ifEmpty { null }
        goal = Goal(json.optLong("goal"), "", true)
        difficulty = Difficulty.fromId(json.optInt("difficulty"))
        privacy = Privacy.values().getOrElse(json.optInt("privacy_setting")) { Privacy.MYSELF }
        // An absent, null or empty image falls back to the thumbnail, as in fromCursor.
        image = (if (json.isNull("image")) null else json.optString("image").ifEmpty { null }) ?: thumbnail
        // Here days arrives as a real JSON array, not as text the way the row stores it. Without
        // it, the list is empty.
        dayNames = json.optJSONArray("days")?.let { a -> (0 until a.length()).map { a.optString(it) } }.orEmpty()
        duration = json.optInt("duration").takeIf { it > 0 } ?: 1
        // An owner_id that is absent or 0 gives null.
        ownerId = json.optInt("owner_id").takeIf { it > 0 }
        durationSeconds = json.optInt("duration_seconds")
        equipment = if (json.isNull("equipment")) null else json.optString("equipment").ifEmpty { null }
    }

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
        .put("description", planDefinition.description ?: JSONObject.NULL)
        .put("goal", planDefinition.goal.id)
        .put("difficulty", planDefinition.difficulty.id)
        .put("privacy_setting", planDefinition.privacy.ordinal)
        .put("image", planDefinition.image ?: JSONObject.NULL)
        .put("days", JSONArray(planDefinition.dayNames))
        .put("duration", planDefinition.duration)
        .put("owner_id", planDefinition.ownerId ?: JSONObject.NULL)
        .put("duration_seconds", planDefinition.durationSeconds)
        .put("equipment", planDefinition.equipment ?: JSONObject.NULL)

    /** The row of a plan; the local _id is left out. */
    fun toDatabaseValues(planDefinition: PlanDefinition) = ContentValues().apply {
        // ContentValues.put stores a null Long as a NULL column, so planid and clubid are NULL for
        // unsynced plans and for plans with no club.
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
        // dirty goes only into the row. toJson never sends it.
        put("dirty", if (planDefinition.dirty) 1 else 0)
        put("deleted", if (planDefinition.deleted) 1 else 0)
        put("description", planDefinition.description)
        put("goal_id", planDefinition.goal.id)
        put("difficulty", planDefinition.difficulty.id)
        // Writes the ordinal, so the order of Privacy's entries is part of the stored format.
        put("privacy_setting", planDefinition.privacy.ordinal)
        put("image", planDefinition.image)
        // Written as JSON array text, the form fromCursor parses back. An empty list writes [].
        put("day_names", JSONArray(planDefinition.dayNames).toString())
        put("duration", planDefinition.duration)
        put("owner_id", planDefinition.ownerId)
        put("duration_seconds", planDefinition.durationSeconds)
        put("equipment", planDefinition.equipment)
    }
}
