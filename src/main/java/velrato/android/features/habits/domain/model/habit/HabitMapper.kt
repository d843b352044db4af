/*
 * Converts a Habit to and from a database row and the API's JSON. Both forms keep days as sorted
 * Calendar day indexes and times as milliseconds. Rows carry the local id and the dirty flag; JSON
 * carries neither. When either form is read, an unknown type becomes STEPS.
 */
package velrato.android.features.habits.domain.model.habit

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONArray
import org.json.JSONObject
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/**
 * Reads and writes the habit table's rows; the days are kept as their day indexes joined by commas.
 */
class HabitMapper @Inject constructor() : Mapper(), Mapper.JsonObjectMapper<Habit> {

    fun fromCursor(cursor: Cursor): Habit {
        // A null days column gives no days, and indexes that match no Day are dropped.
        val dayIndexes = parseList(CursorHelper.getString(cursor, "days")).orEmpty().map { it.toInt() }
        return Habit(
            CursorHelper.getLong(cursor, "_id"),
            CursorHelper.getLong(cursor, "id").takeIf { it > 0 },
            CursorHelper.getLong(cursor, "user_id"),
            HabitType.fromTechnicalValue(CursorHelper.getString(cursor, "type")) ?: HabitType.STEPS,
            CursorHelper.getDouble(cursor, "goal_value").toFloat(),
            Habit.Day.values().filter { it.dayIndex in dayIndexes }.toSet(),
            Timestamp.fromMillis(CursorHelper.getLong(cursor, "start_date")),
            Timestamp.fromMillis(CursorHelper.getLong(cursor, "day_goal_reported_until")),
            Timestamp.fromMillis(CursorHelper.getLong(cursor, "week_goal_reported_until")),
            CursorHelper.getBoolean(cursor, "dirty"),
            CursorHelper.getBoolean(cursor, "deleted")
        )
    }

    fun toContentValues(habit: Habit) = ContentValues().apply {
        // A null cloudId stores NULL, which leaves the row without a server id.
        put("id", habit.cloudId)
        put("user_id", habit.userId)
        put("type", habit.type.technicalValue)
        put("goal_value", habit.goal)
        // Sorting keeps the text stable: FRIDAY and MONDAY give indexes 6 and 2, which are stored
        // as 2,6.
        put("days", joinList(habit.days.map { it.dayIndex }.sorted()))
        put("start_date", habit.startDate.getMillis())
        put("day_goal_reported_until", habit.dayGoalReportedUntil.getMillis())
        put("week_goal_reported_until", habit.weekGoalReportedUntil.getMillis())
        put("dirty", if (habit.isDirty) 1 else 0)
        put("deleted", if (habit.isDeleted) 1 else 0)
    }

    /**
     * The habit in the API's JSON: its times in milliseconds, its days as their day indexes.
     */
    fun toJson(habit: Habit): JSONObject = JSONObject()
        .put("id", habit.cloudId)
        .put("user_id", habit.userId)
        .put("type", habit.type.technicalValue)
        .put("goal_value", habit.goal.toDouble())
        .put("days", JSONArray(habit.days.map { it.dayIndex }.sorted()))
        .put("start_date", habit.startDate.getMillis())
        .put("day_goal_reported_until", habit.dayGoalReportedUntil.getMillis())
        .put("week_goal_reported_until", habit.weekGoalReportedUntil.getMillis())
        .put("deleted", habit.isDeleted)

    /**
     * id and user_id are required, and getLong throws a JSONException when either is missing.
     * Every other field has a default, such as 0 ms for a missing time.
     */
    override fun fromJson(json: JSONObject): Habit {
        val days = json.optJSONArray("days")
        // A missing days array gives no days. days!! is reached only when the range is not empty,
        // so the array exists at that point.
        val dayIndexes = (0 until (days?.length() ?: 0)).map { days!!.getInt(it) }
        // localId is null because saveFromServer matches rows by server id, and a habit read from
        // the server is never dirty.
        return Habit(
            null,
            json.getLong("id"),
            json.getLong("user_id"),
            HabitType.fromTechnicalValue(json.optString("type")) ?: HabitType.STEPS,
            json.optDouble("goal_value", 0.0).toFloat(),
            Habit.Day.values().filter { it.dayIndex in dayIndexes }.toSet(),
            Timestamp.fromMillis(json.optLong("start_date")),
            Timestamp.fromMillis(json.optLong("day_goal_reported_until")),
            Timestamp.fromMillis(json.optLong("week_goal_reported_until")),
            false,
            json.optBoolean("deleted")
        )
    }
}
