package velrato.android.features.progress.domain.cleaner

import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Removes the user's stored body metrics.
 */
class UserBodyMetricsCleanTask @Inject constructor() {

    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete(BodyMetricTable.TABLE_NAME, null, null)
}
