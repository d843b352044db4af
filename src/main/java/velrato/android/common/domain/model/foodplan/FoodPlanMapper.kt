/*
 * Moves the user's nutrition plans between server JSON, FoodPlan objects and rows of the food plan
 * table, and also builds the body sent back to the API. Plans read from JSON start with local id 0
 * and a clean flag, so writing their row leaves the local id out. toJson carries only the start
 * day and the four targets: no ids, no edit time and no dirty flag.
 */
package velrato.android.common.domain.model.foodplan

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.db.foodplan.FoodPlanTable
import javax.inject.Inject

/**
 * The start day and edit time are stored and sent in seconds, as the server sends them.
 */
class FoodPlanMapper @Inject constructor() : Mapper(),
    Mapper.ContentValuesMapper<FoodPlan>,
    Mapper.CursorMapper<FoodPlan> {

    /**
     * A local or remote id of 0 is left out of the values, so an update keeps the stored id
     * instead of writing 0.
     */
    override fun toContentValues(entity: FoodPlan): ContentValues {
        val values = ContentValues()
        if (entity.localId != 0L) {
            values.put(FoodPlanTable.COLUMN_ID, entity.localId)
        }
        if (entity.remoteId != 0L) {
            values.put(FoodPlanTable.COLUMN_REMOTE_ID, entity.remoteId)
        }
        // Start day and edit time are written as seconds, which fromCursor turns back with
        // Timestamp.fromSeconds.
        values.put(FoodPlanTable.COLUMN_START_DATE, entity.startDate.getSeconds())
        // Targets are stored as numbers here, unlike the food instance table's text amounts.
        values.put(FoodPlanTable.COLUMN_KCAL, entity.kcal)
        values.put(FoodPlanTable.COLUMN_PROTEIN, entity.protein)
        values.put(FoodPlanTable.COLUMN_CARBS, entity.carbs)
        values.put(FoodPlanTable.COLUMN_FAT, entity.fat)
        values.put(FoodPlanTable.COLUMN_TIMESTAMP_EDIT, entity.updatedAt.getSeconds())
        // The dirty flag is stored as 1 or 0.
        values.put(FoodPlanTable.COLUMN_DIRTY, if (entity.isDirty) 1 else 0)
        return values
    }

    /**
     * Arguments are positional and must follow FoodPlan's constructor order, with kcal, protein,
     * carbs and fat in that sequence.
     */
    override fun fromCursor(cursor: Cursor): FoodPlan = FoodPlan(
        CursorHelper.getLong(cursor, FoodPlanTable.COLUMN_ID),
        CursorHelper.getLong(cursor, FoodPlanTable.COLUMN_REMOTE_ID),
        Timestamp.fromSeconds(CursorHelper.getLong(cursor, FoodPlanTable.COLUMN_START_DATE)),
        CursorHelper.getDouble(cursor, FoodPlanTable.COLUMN_KCAL),
        CursorHelper.getDouble(cursor, FoodPlanTable.COLUMN_PROTEIN),
        CursorHelper.getDouble(cursor, FoodPlanTable.COLUMN_CARBS),
        CursorHelper.getDouble(cursor, FoodPlanTable.COLUMN_FAT),
        Timestamp.fromSeconds(CursorHelper.getLong(cursor, FoodPlanTable.COLUMN_TIMESTAMP_EDIT)),
        CursorHelper.getBoolean(cursor, FoodPlanTable.COLUMN_DIRTY))

    /**
     * Reads an entry of the API's food plan list; it is clean, since it comes from the server.
     */
    fun fromJson(json: JSONObject): FoodPlan = FoodPlan(
        0L,
        json.getLong("plan_id"),
        Timestamp.fromSeconds(json.optLong("start_date")),
        json.optDouble("kcal", 0.0),
        json.optDouble("protein", 0.0),
        json.optDouble("carbs", 0.0),
        json.optDouble("fat", 0.0),
        Timestamp.fromSeconds(json.optLong("timestamp_edit")),
        false)

    /**
     * The plan as the API takes it; the path, not the body, tells a new plan from a known one.
     */
    fun toJson(plan: FoodPlan): JSONObject = JSONObject()
        .put("start_date", plan.startDate.getSeconds())
        .put("kcal", plan.kcal)
        .put("protein", plan.protein)
        .put("carbs", plan.carbs)
        .put("fat", plan.fat)
}
