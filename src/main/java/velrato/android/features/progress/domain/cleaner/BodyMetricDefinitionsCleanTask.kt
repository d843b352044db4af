/*
 * Empties the body metric definition table through the data mapper's inherited deleteAll and
 * returns what deleteAll returns.
 */
package velrato.android.features.progress.domain.cleaner

import velrato.android.common.domain.db.bodymetricdefinition.BodyMetricDefinitionTable
import velrato.android.features.progress.domain.db.bodymetricdefinition.BodyMetricDefinitionDataMapper
import javax.inject.Inject

/**
 * Removes the stored body metric definitions.
 */
class BodyMetricDefinitionsCleanTask @Inject constructor() {

    /**
     * Set by injection; clean fails if it is called before injection.
     */
    @Inject
    lateinit var bodyMetricDefinitionDataMapper: BodyMetricDefinitionDataMapper

    fun clean(): Int = bodyMetricDefinitionDataMapper.deleteAll(BodyMetricDefinitionTable.TABLE_NAME)
}
