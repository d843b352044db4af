package velrato.android.ui.activity.presentation.screen.workout.detail.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityItemMapper
import javax.inject.Inject

/**
 * Names the columns of the workout detail query (activity instances as actinst joined with their
 * definitions as activitydef) and maps its rows to [WorkoutDetailActivityItem]s.
 */
class WorkoutDetailActivityItemRepository @Inject constructor() {

    @Inject
    lateinit var mapper: ItemMapper

    fun activityColumn(columnName: String) = "actinst.$columnName"

    fun activityDefinitionColumn(columnName: String) = "activitydef.$columnName"

    class ItemMapper @Inject constructor() : ActivityItemMapper(), Mapper.CursorMapper<WorkoutDetailActivityItem> {

        @Inject
        lateinit var activityMapper: ActivityMapper

        @Inject
        lateinit var activityDefinitionMapper: ActivityDefinitionMapper

        override fun fromCursor(cursor: Cursor): WorkoutDetailActivityItem =
            WorkoutDetailActivityItem(
                getActivityId(cursor),
                getTitle(cursor),
                getSubtitle(cursor),
                getNote(cursor),
                getTag(cursor),
                getPosition(cursor),
                activityMapper.fromCursor(cursor),
                activityDefinitionMapper.fromCursor(cursor),
                CursorHelper.getInt(cursor, ActivityTable.dayId),
                keys(CursorHelper.getString(cursor, "musc_prim_keys")),
                keys(CursorHelper.getString(cursor, "musc_sec_keys"))
            )

        /** The muscle group keys of a comma-separated column; none for an empty one. */
        private fun keys(value: String?): List<String> =
            value?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
    }
}
