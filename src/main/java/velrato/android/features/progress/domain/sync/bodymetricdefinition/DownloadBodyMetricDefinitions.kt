/*
 * Fetches all body metric definitions from the server and passes the whole list to the data
 * mapper's replaceAll, returning the count that call reports. An exception from either step is not
 * caught here and reaches the caller.
 */
package velrato.android.features.progress.domain.sync.bodymetricdefinition

import velrato.android.features.progress.domain.api.bodymetricdefinition.requester.BodyMetricDefinitionRequester
import velrato.android.features.progress.domain.db.bodymetricdefinition.BodyMetricDefinitionDataMapper
import javax.inject.Inject

/**
 * Downloads the body metric definitions and stores them in place of the stored ones.
 */
class DownloadBodyMetricDefinitions @Inject constructor() {

    @Inject
    lateinit var bodyMetricDefinitionRequester: BodyMetricDefinitionRequester

    @Inject
    lateinit var bodyMetricDefinitionDataMapper: BodyMetricDefinitionDataMapper

    /** Gives the count stored. */
    suspend fun download(): Int = bodyMetricDefinitionDataMapper.replaceAll(bodyMetricDefinitionRequester.getAll())
}
