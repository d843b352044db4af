/*
 * Runs BodyMetricDataMapper.insert inside an asynchronous database transaction and returns its
 * count.
 */
package velrato.android.features.progress.domain.db.bodymetric.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric

/**
 * Stores body metrics logged on this device, marked to be sent on the next sync; gives the count stored.
 */
class InsertBodyMetrics(private val bodyMetrics: List<BodyMetric>) : AsyncDatabaseTransaction() {

    /**
     * toBlocking().value() runs the deferred insert on this thread and waits, so the rows are
     * written within the transaction.
     */
    override fun executeTransaction(): Int = BodyMetricDataMapper().insert(bodyMetrics).toBlocking().value()
}
