/*
 * Sets deleted to 1 on the row of each given metric, matched by local _id, all in one transaction.
 */
package velrato.android.features.progress.domain.db.bodymetric.operation

import android.content.ContentValues
import rx.Single
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric

/**
 * Marks body metrics as deleted; the next sync tells the server and removes their rows. Gives the
 * count marked.
 */
class MarkBodyMetricsDeleted(private val bodyMetrics: List<BodyMetric>) {

    /**
     * Nothing is written until the Single is subscribed.
     */
    fun execute(): Single<Int> = Single.fromCallable { Transaction().execute() }

    private inner class Transaction : AsyncDatabaseTransaction() {

        override fun executeTransaction(): Int {
            val values = ContentValues()
            values.put("deleted", 1)
            // Each update gives 0 or 1 and sumOf adds them, so a metric without a row adds 0. The
            // dirty flag is left as it was.
            return bodyMetrics.sumOf { database.update(BodyMetricTable.TABLE_NAME, values, equalsClause("_id", it.id), selectionArgs(it.id)) }
        }
    }
}
