package velrato.android.ui.activity.presentation.widget.activity.listitem

import android.database.Cursor
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.db.CursorHelper

/**
 * Reads the row texts of an activity list item from a cursor over the activity instance table
 * joined with the activity definition table (the definition's name and thumbnail).
 */
abstract class ActivityItemMapper {

    /** The activity's local row id. */
    fun getActivityId(cursor: Cursor): Long = CursorHelper.getLong(cursor, "_id")

    /** The activity's remote instance id, 0 while it is not synced. */
    fun getInstanceId(cursor: Cursor): Long = CursorHelper.getLong(cursor, "actinstid")

    /** The definition's name. */
    fun getTitle(cursor: Cursor): String? = CursorHelper.getString(cursor, "name")

    /** The coach's note on the activity. */
    fun getSubtitle(cursor: Cursor): String? = CursorHelper.getString(cursor, ActivityTable.coachNote)

    /** The user's own note on the activity. */
    fun getNote(cursor: Cursor): String? = CursorHelper.getString(cursor, ActivityTable.personalNote)

    /** The definition's thumbnail path. */
    fun getTag(cursor: Cursor): String? = CursorHelper.getString(cursor, "thumbnail")

    /** Whether the activity is done. */
    fun isChecked(cursor: Cursor): Boolean = CursorHelper.getBoolean(cursor, ActivityTable.done)

    /** The activity's position within its day. */
    fun getPosition(cursor: Cursor): Int = CursorHelper.getInt(cursor, ActivityTable.ord)
}
