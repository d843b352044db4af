/*
 * Moves club goals between server JSON, ClubGoal objects and table rows. The id column holds the
 * goal's cloud id, and when reading JSON the club id comes from the caller.
 */
package velrato.android.common.domain.model.clubgoal

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

class ClubGoalMapper @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * A missing target gives 0.0, while a missing id throws.
     */
    fun fromJson(clubId: Long, json: JSONObject) =
        ClubGoal(json.getLong("id"), clubId, json.optString("title"), json.optString("type"), json.optDouble("target", 0.0))

    /**
     * Null title or type columns become empty strings.
     */
    fun fromCursor(cursor: Cursor) = ClubGoal(
        CursorHelper.getLong(cursor, "id"),
        CursorHelper.getLong(cursor, "club_id"),
        CursorHelper.getString(cursor, "title").orEmpty(),
        CursorHelper.getString(cursor, "type").orEmpty(),
        CursorHelper.getDouble(cursor, "target")
    )

    fun toContentValues(goal: ClubGoal) = ContentValues().apply {
        put("id", goal.cloudId)
        put("club_id", goal.clubId)
        put("title", goal.title)
        put("type", goal.type)
        put("target", goal.target)
    }
}
