/*
 * Reads body metric rows joined to their definitions, so each metric carries a unit type. Every
 * query goes through select, which puts the selection and order into one SQL statement and binds
 * the arguments to its ? marks in order. The suspending reads run on the IO dispatcher;
 * getUnsynced and getDeleted run on the caller's thread.
 */
package velrato.android.features.progress.domain.db.bodymetric

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.common.domain.db.bodymetricdefinition.BodyMetricDefinitionTable
import velrato.android.common.extensions.mapToList
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import javax.inject.Inject

/**
 * Reads the stored body metrics, each with the unit type of its definition.
 */
class BodyMetricRepository @Inject constructor() {

    @Inject
    lateinit var bodyMetricMapper: BodyMetricMapper

    /** Metrics logged or changed here and not sent yet; deleted ones go through getDeleted. */
    fun getUnsynced(): List<BodyMetric> = select("m.dirty = 1 AND m.deleted = 0", "m._id ASC")

    /** Metrics the user deleted whose deletion the server has not been told of. */
    fun getDeleted(): List<BodyMetric> = select("m.deleted = 1", "m._id ASC")

    /** The latest value of the type that the user logged, or null when there is none. */
    suspend fun getLatest(type: String, userId: Int): BodyMetric? = withContext(Dispatchers.IO) {
        // The row limit rides in the order text, since select appends that text after ORDER BY.
        select("m.type = ? AND m.user_id = ? AND m.deleted = 0", "m.timestamp DESC LIMIT 1", type, userId.toString()).firstOrNull()
    }

    /** The latest value of the type logged on the day of the timestamp, or null. */
    suspend fun getForDay(type: String, day: Timestamp, userId: Int): BodyMetric? = withContext(Dispatchers.IO) {
        // The day runs from midnight to the next midnight, with the upper bound excluded: a metric
        // at 23:59:59 counts, one at the next 00:00:00 does not.
        val start = day.withTime(0, 0, 0)
        select(
            "m.type = ? AND m.user_id = ? AND m.deleted = 0 AND m.timestamp >= ? AND m.timestamp < ?", "m.timestamp DESC LIMIT 1",
            type, userId.toString(), start.getSeconds().toString(), start.nextDay().getSeconds().toString()
        ).firstOrNull()
    }

    /** The values of the type that the user logged from the timestamp on, oldest first. */
    suspend fun getSince(type: String, from: Timestamp, userId: Int): List<BodyMetric> = withContext(Dispatchers.IO) {
        select("m.type = ? AND m.user_id = ? AND m.deleted = 0 AND m.timestamp >= ?", "m.timestamp ASC", type, userId.toString(), from.getSeconds().toString())
    }

    private fun select(selection: String, order: String, vararg arguments: String): List<BodyMetric> {
        // LEFT JOIN keeps metrics whose type has no definition; their unit_type comes back null.
        val sql = "SELECT m.*, d.unit_type FROM ${BodyMetricTable.TABLE_NAME} m " +
            "LEFT JOIN ${BodyMetricDefinitionTable.TABLE_NAME} d ON d.type = m.type WHERE $selection ORDER BY $order"
        // Only the arguments are bound; selection and order become part of the SQL text itself.
        return RawDatabaseOperation(sql, arrayOf(*arguments)).execute().mapToList(bodyMetricMapper)
    }
}
