package velrato.android.features.progress.domain.cleaner

import velrato.android.common.domain.db.bodymetricdefinition.BodyMetricDefinitionTable
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Removes the stored body metric definitions.
 */
class BodyMetricDefinitionsCleanTask @Inject constructor() {

    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete(BodyMetricDefinitionTable.TABLE_NAME, null, null)
}
