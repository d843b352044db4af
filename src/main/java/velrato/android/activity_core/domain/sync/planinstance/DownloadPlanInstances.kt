/*
 * Fetches all plan instances from the server in one request and passes the list to
 * PlanInstanceDataMapper.saveFromServer, giving its count. The class and download are open so a
 * subclass can replace the download.
 */
package velrato.android.activity_core.domain.sync.planinstance

import velrato.android.activity_core.domain.api.planinstance.requester.PlanInstanceRequester
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import javax.inject.Inject

/** Downloads the user's plan instances and stores them over the local copies that hold no unsent change. */
open class DownloadPlanInstances @Inject constructor() {

    @Inject
    lateinit var planInstanceRequester: PlanInstanceRequester

    @Inject
    lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    /** Gives the count written or removed. */
    open suspend fun download(): Int = planInstanceDataMapper.saveFromServer(planInstanceRequester.getPlanInstances())
}
