/*
 * Builds one editor activity row from the row the cursor is positioned on. It reads the day id
 * straight from the activity table column, reads the other row fields through the inherited
 * ActivityItemMapper readers, and reads the full Activity through the injected activityMapper.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityItemMapper
import javax.inject.Inject

/**
 * Transforms a cursor row into a [WorkoutEditorActivityItem].
 */
class WorkoutEditorItemMapper @Inject constructor() : ActivityItemMapper(), Mapper.CursorMapper<WorkoutEditorActivityItem> {
    @Inject lateinit var activityMapper: ActivityMapper

    override fun fromCursor(cursor: Cursor): WorkoutEditorActivityItem {
        val dayId = CursorHelper.getInt(cursor, ActivityTable.dayId)
        val activityId = getActivityId(cursor)
        val instanceId = getInstanceId(cursor)
        val title = getTitle(cursor)
        val subtitle = getSubtitle(cursor)
        val note = getNote(cursor)
        val tag = getTag(cursor)
        val selected = isChecked(cursor)
        val position = getPosition(cursor)
        val activity = activityMapper.fromCursor(cursor)

        // instanceId becomes the row's rowId, and the checked state becomes its isChecked value.
        return WorkoutEditorActivityItem(activityId, instanceId, title, subtitle, note, tag, selected, dayId, position, activity)
    }
}
