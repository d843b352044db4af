/*
 * Empties the body metric table through the data mapper's inherited deleteAll and returns what
 * deleteAll returns.
 */
package velrato.android.features.progress.domain.cleaner

import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import javax.inject.Inject

/**
 * Removes the user's stored body metrics.
 */
class UserBodyMetricsCleanTask @Inject constructor() {

    /**
     * Set by injection; clean fails if it is called before injection.
     */
    @Inject
    lateinit var bodyMetricDataMapper: BodyMetricDataMapper

    fun clean(): Int = bodyMetricDataMapper.deleteAll(BodyMetricTable.TABLE_NAME)
}
