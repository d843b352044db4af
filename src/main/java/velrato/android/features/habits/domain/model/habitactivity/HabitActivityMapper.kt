/*
 * Builds a HabitActivity from a joined row and decides its habit type from the definition's
 * activitytype.
 */
package velrato.android.features.habits.domain.model.habitactivity

import android.database.Cursor
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.common.data.db.CursorHelper
import velrato.android.features.habits.domain.model.habit.HabitType
import javax.inject.Inject

/**
 * Reads an activity row joined with the activitytype of its definition.
 */
class HabitActivityMapper @Inject constructor() {

    @Inject
    lateinit var activityMapper: ActivityMapper

    fun fromCursor(cursor: Cursor): HabitActivity {
        // Only the strength type id maps to STRENGTH; any other value makes the activity cardio.
        val type = if (CursorHelper.getInt(cursor, "activitytype") == Type.STRENGTH.id) HabitType.STRENGTH else HabitType.CARDIO
        // The activity itself is read from the same row by ActivityMapper.
        return HabitActivity(activityMapper.fromCursor(cursor), type)
    }
}
