/*
 * Adds the counts of the mine and used downloads; a used plan that the first download already
 * stored only gets its last-use time from the second.
 */
package velrato.android.activity_core.domain.sync.plandefinition.download

import javax.inject.Inject

/** Downloads the user's own plans, then those the user used. */
class DownloadAllUserPlanDefinitions @Inject constructor() {

    @Inject
    lateinit var downloadUserMinePlanDefinitions: DownloadUserMinePlanDefinitions

    @Inject
    lateinit var downloadUserUsedPlanDefinitions: DownloadUserUsedPlanDefinitions

    suspend fun download(): Int = downloadUserMinePlanDefinitions.download() + downloadUserUsedPlanDefinitions.download()
}
