/*
 * Builds qualified column names for a query that joins actinst with the activity definition table,
 * and maps each joined row to a WorkoutDetailActivityItem. The same cursor goes to the activity
 * mapper and the definition mapper, and then two muscle key columns are read. The query must
 * therefore select both tables' columns and name those two musc_prim_keys and musc_sec_keys.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import javax.inject.Inject

/**
 * Names the columns of the join of activity instances (actinst) and their definitions
 * (activitydef) that the workout detail query reads, and maps its rows to items.
 */
class WorkoutDetailActivityItemRepository @Inject constructor() {

    @Inject
    lateinit var activityMapper: ActivityMapper

    @Inject
    lateinit var activityDefinitionMapper: ActivityDefinitionMapper

    /**
     * For example, activityColumn("ord") gives "actinst.ord".
     */
    fun activityColumn(column: String): String = "$ACTIVITY_TABLE.$column"

    fun activityDefinitionColumn(column: String): String = "${ActivityDefinitionTable.TABLE_NAME}.$column"

    /**
     * Created when the repository is built, before field injection. It reaches the injected
     * mappers only inside fromCursor, so injection must be done before the first row is mapped.
     */
    val mapper: Mapper.CursorMapper<WorkoutDetailActivityItem> = object : Mapper.CursorMapper<WorkoutDetailActivityItem> {
        // Each key column is split on commas, trimmed and emptied of blanks; for example, " chest,
        // ,arms" becomes chest and arms.
        override fun fromCursor(cursor: Cursor): WorkoutDetailActivityItem = WorkoutDetailActivityItem(
            activityMapper.fromCursor(cursor),
            activityDefinitionMapper.fromCursor(cursor),
            keys(CursorHelper.getString(cursor, "musc_prim_keys")),
            keys(CursorHelper.getString(cursor, "musc_sec_keys")),
        )
    }

    /** The comma-separated muscle group keys of a definition; none for an empty column. */
    private fun keys(value: String?): List<String> =
        value?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    companion object {
        private const val ACTIVITY_TABLE = "actinst"
    }
}
