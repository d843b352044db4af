/*
 * Loads a user's non-deleted plan instances, joined to their plan definition's thumbnail and name,
 * as workout history items. Each public finder builds a raw SQL string on the IO dispatcher and
 * passes it to queryWorkoutHistoryItems. That method maps the cursor rows through the injected
 * mapper, then runs one aggregate query per item to fill in its done and total activity counts.
 * Items are filtered only after those counts are set, so the count lookups must finish before the
 * filter runs.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.forEachAsync
import velrato.android.common.extensions.mapToList
import velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.model.CurrentWorkoutPlanMapper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WorkoutHistoryItemRepository @Inject constructor() : Repository<WorkoutHistoryItem>() {
    /**
     * Rows are mapped by this mapper and then cast to WorkoutHistoryItem, so the mapper must
     * produce that type or the cast throws.
     */
    @Inject lateinit var mapper: CurrentWorkoutPlanMapper

    private suspend fun addActivityDataToItem(item: WorkoutHistoryItem?) {
        if (item == null) return
        // Activities match on either the remote plan instance id or the local one, and deleted
        // activities are skipped. COUNT(*) gives the total, and done_activities is the sum of the
        // done column.
        val activityQuery = "SELECT COUNT(*) AS total_activities, SUM(" +
                ActivityTable.done + ") AS done_activities FROM " + "actinst" +
                " WHERE (" + ActivityTable.planinstId + " = " + item.planInstanceRemoteId + " OR " +
                ActivityTable.planinstLocalId + " = " + item.planInstanceLocalId + ") AND " +
                ActivityTable.deleted + " = 0"
        val queryBuilder = SqlQueryBuilder()
        queryBuilder.raw(activityQuery)
        val sqlQuery = queryBuilder.build()
        val cursor = SelectDatabaseOperation(sqlQuery).execute() as Cursor
        // An aggregate query without GROUP BY returns one row. When no activity matches,
        // total_activities is 0, and that item is dropped later.
        if (cursor.moveToFirst()) {
            item.doneActivities = CursorHelper.getInt(cursor, "done_activities")
            item.totalActivities = CursorHelper.getInt(cursor, "total_activities")
        }
        cursor.close()
    }

    private suspend fun queryWorkoutHistoryItems(query: String): List<WorkoutHistoryItem> {
        val queryBuilder = SqlQueryBuilder()
        queryBuilder.raw(query)
        val sqlQuery = queryBuilder.build()
        val cursor = SelectDatabaseOperation(sqlQuery).execute() as Cursor
        val items = cursor.mapToList(mapper).map { it as WorkoutHistoryItem }
        // The filter below reads totalActivities, so these lookups must have finished by the time
        // forEachAsync returns.
        items.forEachAsync { addActivityDataToItem(it) }
        // Only plans that contain at least one activity are listed
        val result = java.util.ArrayList<WorkoutHistoryItem>()
        // For example, a plan with 3 activities, 1 of them done, is kept. A plan with no
        // activities gets a count of 0 and is left out.
        for (item in items) {
            if (item.totalActivities > 0) {
                result.add(item)
            }
        }
        return result
    }

    /**
     * Passing the same timestamp as both bounds covers that whole day, from midnight to the end of
     * the day.
     */
    suspend fun findActiveFromTill(userId: Int, timestamp: Timestamp): List<WorkoutHistoryItem> {
        return findActiveFromTill(userId, timestamp, timestamp)
    }

    /**
     * Results are ordered by start date, oldest first. Instances with the same start date are
     * ordered by local _id, highest first.
     */
    suspend fun findActiveFromTill(userId: Int, fromTimestamp: Timestamp, untilTimestamp: Timestamp): List<WorkoutHistoryItem> = withContext(Dispatchers.IO) {
        // The instance overlaps the range when it starts on or before the end of the until day and
        // ends on or after midnight of the from day. For example, a plan running from the 3rd to
        // the 5th matches a single-day lookup on the 4th.
        val query = "SELECT  plan_instance.plan_inst_id, plan_definition.thumbnail, plan_definition.name," +
                "  plan_instance._id,  plan_instance.plan_inst_id,  plan_instance.start_date," +
                "  plan_instance.remote_plan_definition_id,  plan_instance.end_date" +
                " FROM plan_instance AS plan_instance" +
                " LEFT JOIN plan AS plan_definition ON (plan_instance.remote_plan_definition_id = plan_definition.planid" +
                " OR plan_instance.local_plan_definition_id = plan_definition._id)" +
                " WHERE plan_instance.user_id = " + userId +
                " AND plan_instance.start_date <= " + untilTimestamp.atEndOfDay().getMillis() +
                "  AND plan_instance.deleted = 0 AND end_date >= " + fromTimestamp.withTime(0, 0, 0).getMillis() +
                " ORDER BY plan_instance.start_date ASC, plan_instance._id DESC "

        queryWorkoutHistoryItems(query)
    }

    /**
     * There is no date filter here, and results are ordered by end date, latest first. Plans
     * without activities are still dropped by queryWorkoutHistoryItems.
     */
    suspend fun findAll(userId: Int): List<WorkoutHistoryItem> = withContext(Dispatchers.IO) {
        val query = "SELECT  plan_instance.plan_inst_id, plan_definition.thumbnail, plan_definition.name," +
                " plan_instance._id, plan_instance.plan_inst_id, plan_instance.start_date," +
                " plan_instance.remote_plan_definition_id, plan_instance.end_date" +
                " FROM plan_instance AS plan_instance" +
                " LEFT JOIN plan AS plan_definition ON (plan_instance.remote_plan_definition_id = plan_definition.planid" +
                " OR plan_instance.local_plan_definition_id = plan_definition._id)" +
                " WHERE plan_instance.user_id = " + userId +
                " AND plan_instance.deleted = 0 ORDER BY plan_instance.end_date DESC"

        queryWorkoutHistoryItems(query)
    }

    companion object {
    }
}
