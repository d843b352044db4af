/*
 * Keeps the local body metric table in step with the sync. insert adds rows logged on the device
 * with dirty 1, and saveFromServer applies a download. setRemoteId records a successful send by
 * storing the server id and clearing dirty. Local writes match rows on _id and server writes match
 * on id; the dirty and deleted columns decide which rows a download may overwrite.
 */
package velrato.android.features.progress.domain.db.bodymetric

import android.content.ContentValues
import rx.Single
import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.common.injection.CommonInjector
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import javax.inject.Inject

/**
 * Writes body metrics: new ones logged here (dirty until sent), the server's copies, and the
 * outcome of sending them.
 */
class BodyMetricDataMapper @Inject constructor() : DataMapper() {

    // The component builds this mapper without setting fields, so it keeps its own row mapper.
    private val bodyMetricMapper = BodyMetricMapper()

    /**
     * Looked up from the application component on every access rather than kept.
     */
    private val database get() = CommonInjector.getApplicationComponent().getDatabase()

    /** Stores metrics logged on this device, marked dirty so the next sync sends them; gives the count. */
    fun insert(bodyMetrics: List<BodyMetric>): Single<Int> = Single.fromCallable {
        // Single.fromCallable defers the work until subscription. A row counts only when insert
        // returns a positive row id, since a failed insert gives -1.
        bodyMetrics.count { bodyMetric ->
            val values = bodyMetricMapper.toContentValues(bodyMetric)
            values.put("dirty", 1)
            database.insert(BodyMetricTable.TABLE_NAME, null, values) > 0
        }
    }

    /**
     * Stores the server's metrics: a deleted one removes the local copy, others replace the copy
     * with their id unless it holds a local change that is not sent yet. Gives the count stored.
     */
    fun saveFromServer(bodyMetrics: List<BodyMetric>, deletedRemoteIds: List<Long>): Int {
        // Deletions are applied first; each one removes the row with that server id, whatever its
        // dirty or deleted flag.
        deletedRemoteIds.forEach { deleteByRemoteId(it) }
        var stored = 0
        bodyMetrics.forEach { bodyMetric ->
            val values = bodyMetricMapper.toContentValues(bodyMetric)
            values.put("dirty", 0)
            // Only a clean, undeleted row with the same server id is overwritten.
            val updated = database.update(
                BodyMetricTable.TABLE_NAME, values, "id = ? AND dirty = 0 AND deleted = 0", whereArgs(bodyMetric.remoteId)
            )
            if (updated > 0) {
                stored++
            } else if (!hasRemoteId(bodyMetric.remoteId)) {
                database.insert(BodyMetricTable.TABLE_NAME, null, values)
                stored++
            }
        }
        return stored
    }

    /** Marks a sent metric as matching the server, under the id the server gave it. */
    fun setRemoteId(bodyMetric: BodyMetric, remoteId: Long): Int {
        val values = ContentValues()
        values.put("id", remoteId)
        values.put("dirty", 0)
        // Returns the number of rows updated, 0 when no row has that local _id.
        return database.update(BodyMetricTable.TABLE_NAME, values, whereClause("_id", bodyMetric.id), whereArgs(bodyMetric.id))
    }

    fun delete(bodyMetric: BodyMetric): Int =
        database.delete(BodyMetricTable.TABLE_NAME, whereClause("_id", bodyMetric.id), whereArgs(bodyMetric.id))

    private fun deleteByRemoteId(remoteId: Long): Int =
        database.delete(BodyMetricTable.TABLE_NAME, whereClause("id", remoteId), whereArgs(remoteId))

    private fun hasRemoteId(remoteId: Long): Boolean =
        database.query(BodyMetricTable.TABLE_NAME, arrayOf("_id"), whereClause("id", remoteId), whereArgs(remoteId), null, null, null)
            .use { it.count > 0 }
}
