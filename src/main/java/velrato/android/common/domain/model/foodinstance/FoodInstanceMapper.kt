/*
 * Moves food log entries between server JSON, FoodInstance objects and rows of the food instance
 * table. Entries read from JSON start with local id 0, no local portion and a clean flag, so
 * toContentValues leaves the local id out of their row. Rows read back through fromCursor carry
 * both ids. Times pass as whole seconds in every direction, and amount and weight are stored as
 * text.
 */
package velrato.android.common.domain.model.foodinstance

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.db.foodinstance.FoodInstanceTable
import javax.inject.Inject

/**
 * The day (date) and edit time (timestamp_edit) are stored in seconds, as the server sends them.
 */
class FoodInstanceMapper @Inject constructor() : Mapper(),
    Mapper.ContentValuesMapper<FoodInstance>,
    Mapper.CursorMapper<FoodInstance> {

    /**
     * Ids of 0 mean "not known yet" and are left out of the values, so an update never overwrites
     * a stored id with 0.
     */
    override fun toContentValues(entity: FoodInstance): ContentValues {
        val values = ContentValues()
        if (entity.localId != 0L) {
            values.put(FoodInstanceTable.COLUMN_ID, entity.localId)
        }
        if (entity.remoteId != 0L) {
            values.put(FoodInstanceTable.COLUMN_REMOTE_ID, entity.remoteId)
        }
        values.put(FoodInstanceTable.COLUMN_FOOD_REMOTE_ID, entity.foodDefinitionRemoteId)
        values.put(FoodInstanceTable.COLUMN_FOOD_ID, entity.foodDefinitionLocalId)
        // Both times are written as seconds, the unit fromCursor reads back with
        // Timestamp.fromSeconds.
        values.put(FoodInstanceTable.COLUMN_TIMESTAMP, entity.timestamp.getSeconds())
        values.put(FoodInstanceTable.COLUMN_TIMESTAMP_EDIT, entity.updatedAt.getSeconds())
        // Nullable portion ids are written as they are, so null stays null in the column.
        values.put(FoodInstanceTable.COLUMN_PORTION_REMOTE_ID, entity.portionRemoteId)
        values.put(FoodInstanceTable.COLUMN_PORTION_ID, entity.portionLocalId)
        // Amount and weight go in as their toString text, for example 1.5 as "1.5", and fromCursor
        // reads them back with getDouble.
        values.put(FoodInstanceTable.COLUMN_AMOUNT, entity.amount.toString())
        // Flags are stored as 1 or 0.
        values.put(FoodInstanceTable.COLUMN_EATEN, if (entity.eaten) 1 else 0)
        values.put(FoodInstanceTable.COLUMN_EATTIME, entity.eattime)
        values.put(FoodInstanceTable.COLUMN_WEIGHT, entity.weight.toString())
        values.put(FoodInstanceTable.COLUMN_DELETED, if (entity.deleted) 1 else 0)
        values.put(FoodInstanceTable.COLUMN_DIRTY, if (entity.isDirty) 1 else 0)
        values.put(FoodInstanceTable.COLUMN_CLIENT_ID, entity.clientId)
        return values
    }

    /**
     * Argument order must match FoodInstance's constructor. The portion ids are read as text and
     * then converted, so a null from the helper stays null instead of becoming 0, and non-numeric
     * text throws NumberFormatException.
     */
    override fun fromCursor(cursor: Cursor): FoodInstance = FoodInstance(
        CursorHelper.getLong(cursor, FoodInstanceTable.COLUMN_ID),
        CursorHelper.getLong(cursor, FoodInstanceTable.COLUMN_REMOTE_ID),
        CursorHelper.getString(cursor, FoodInstanceTable.COLUMN_FOOD_REMOTE_ID),
        CursorHelper.getLong(cursor, FoodInstanceTable.COLUMN_FOOD_ID),
        Timestamp.fromSeconds(CursorHelper.getLong(cursor, FoodInstanceTable.COLUMN_TIMESTAMP)),
        Timestamp.fromSeconds(CursorHelper.getLong(cursor, FoodInstanceTable.COLUMN_TIMESTAMP_EDIT)),
        CursorHelper.getString(cursor, FoodInstanceTable.COLUMN_PORTION_REMOTE_ID)?.toInt(),
        CursorHelper.getString(cursor, FoodInstanceTable.COLUMN_PORTION_ID)?.toLong(),
        CursorHelper.getDouble(cursor, FoodInstanceTable.COLUMN_AMOUNT),
        CursorHelper.getBoolean(cursor, FoodInstanceTable.COLUMN_EATEN),
        CursorHelper.getInt(cursor, FoodInstanceTable.COLUMN_EATTIME),
        CursorHelper.getDouble(cursor, FoodInstanceTable.COLUMN_WEIGHT),
        CursorHelper.getBoolean(cursor, FoodInstanceTable.COLUMN_DELETED),
        CursorHelper.getBoolean(cursor, FoodInstanceTable.COLUMN_DIRTY),
        CursorHelper.getString(cursor, FoodInstanceTable.COLUMN_CLIENT_ID))

    /**
     * Reads an entry of the API's food instance list; it is clean, since it comes from the server.
     */
    fun fromJson(json: JSONObject): FoodInstance = FoodInstance(
        0L,
        json.getLong("inst_id"),
        json.optString("food_id"),
        0L,
        Timestamp.fromSeconds(json.optLong("date")),
        Timestamp.fromSeconds(json.optLong("timestamp_edit")),
        if (json.isNull("portion_id")) null else json.optInt("portion_id"),
        null,
        json.optDouble("amount", 1.0),
        json.optInt("eaten") == 1,
        json.optInt("eattime"),
        json.optDouble("weight", 0.0),
        json.optInt("deleted") == 1,
        false,
        if (json.isNull("client_id")) null else json.optString("client_id"))
}
