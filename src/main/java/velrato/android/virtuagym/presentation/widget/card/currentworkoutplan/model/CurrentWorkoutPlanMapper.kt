/*
 * Turns one database cursor row into a WorkoutHistoryItem by reading each column by name: the row
 * id, the plan instance id, the start and end dates (stored as milliseconds), the name and the
 * thumbnail. A blank name is replaced by a localized text fetched through the injected
 * ResourceRetriever, so that field must be injected before fromCursor is called.
 */
package velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.model

import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class CurrentWorkoutPlanMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<Any> {

    @Inject lateinit var resourceRetriever: ResourceRetriever

    override fun fromCursor(cursor: Cursor): Any {
        val id = CursorHelper.getLong(cursor, "_id")
        val planInstId = CursorHelper.getLong(cursor, "plan_inst_id")
        val startDate = Timestamp.fromMillis(CursorHelper.getLong(cursor, "start_date"))
        val endDate = Timestamp.fromMillis(CursorHelper.getLong(cursor, "end_date"))
        var name = CursorHelper.getString(cursor, "name")
        val thumbnail = CursorHelper.getString(cursor, "thumbnail")

        // Both a null name and a zero-length name fall back to the R.string.workout text, so the
        // item always carries a name.
        if (name == null || name.isEmpty()) {
            name = resourceRetriever.getString(R.string.workout)
        }

        return WorkoutHistoryItem(id, planInstId, startDate, endDate, name, thumbnail)
    }
}
