/*
 * Converts PlanInstance between a Cursor row of plan_instance, the server's JSON, and
 * ContentValues for a row. The row keeps both the local and the remote id of the plan, while the
 * JSON carries only the remote one, as plan_id. Both readers turn ids of 0 into null, and fromJson
 * requires plan_inst_id.
 */
package velrato.android.activity_core.domain.model.planinstance

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/**
 * Reads plan instances from rows of plan_instance and from the API's JSON, and writes them as rows.
 * Dates are stored in milliseconds (the workout history reads them so), sent in seconds.
 */
class PlanInstanceMapper @Inject constructor() {

    /**
     * Remote ids and plan ids of 0 or less read as null. The row's dates are in milliseconds, so a
     * stored 90000 is the same instant as 90 in the JSON.
     */
    fun fromCursor(cursor: Cursor) = PlanInstance(
        CursorHelper.getLong(cursor, "_id"),
        CursorHelper.getLong(cursor, "plan_inst_id").takeIf { it > 0 },
        CursorHelper.getInt(cursor, "user_id"),
        CursorHelper.getLong(cursor, "remote_plan_definition_id").takeIf { it > 0 },
        CursorHelper.getLong(cursor, "local_plan_definition_id").takeIf { it > 0 },
        Timestamp.fromMillis(CursorHelper.getLong(cursor, "start_date")),
        Timestamp.fromMillis(CursorHelper.getLong(cursor, "end_date")),
        CursorHelper.getBoolean(cursor, "dirty"),
        CursorHelper.getBoolean(cursor, "deleted"),
    )

    /** A plan instance from the server: synced, so not dirty, with no local ids yet. */
    fun fromJson(json: JSONObject) = PlanInstance(
        null,
        json.getLong("plan_inst_id"),
        json.optInt("user_id"),
        json.optLong("plan_id").takeIf { it > 0 },
        null,
        Timestamp.fromSeconds(json.optLong("start_date")),
        Timestamp.fromSeconds(json.optLong("end_date")),
        false,
        json.optInt("deleted") != 0,
    )

    /** The plan instance for the API: the keys of fromJson. */
    fun toJson(planInstance: PlanInstance): JSONObject = JSONObject()
        .put("plan_inst_id", planInstance.remoteId ?: JSONObject.NULL)
        .put("user_id", planInstance.userId)
        .put("plan_id", planInstance.remotePlanDefinitionId ?: JSONObject.NULL)
        .put("start_date", planInstance.startDate.seconds)
        .put("end_date", planInstance.endDate.seconds)

    /**
     * Keeps local_plan_definition_id, which the JSON never carries, so an instance made here can
     * still find its plan before that plan has a server id.
     */
    fun toDatabaseValues(planInstance: PlanInstance) = ContentValues().apply {
        put("plan_inst_id", planInstance.remoteId)
        put("user_id", planInstance.userId)
        put("remote_plan_definition_id", planInstance.remotePlanDefinitionId)
        put("local_plan_definition_id", planInstance.localPlanDefinitionId)
        // Writes milliseconds, where toJson sends seconds. The same instant is 1000 times larger
        // here.
        put("start_date", planInstance.startDate.millis)
        put("end_date", planInstance.endDate.millis)
        // dirty and deleted go only into the row. toJson sends neither of them.
        put("dirty", if (planInstance.dirty) 1 else 0)
        put("deleted", if (planInstance.deleted) 1 else 0)
    }
}
