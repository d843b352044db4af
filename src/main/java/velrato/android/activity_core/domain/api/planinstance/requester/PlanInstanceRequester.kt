package velrato.android.activity_core.domain.api.planinstance.requester

import velrato.android.activity_core.domain.api.ActivityCoreApiClient
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper
import velrato.android.common.data.api.ApiClient
import javax.inject.Inject

/** Requests the plan instances; its calls come with the plan instance sync tasks. */
class PlanInstanceRequester @Inject constructor() {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var planInstanceMapper: PlanInstanceMapper

    @Inject
    lateinit var activityCoreApiClient: ActivityCoreApiClient
}
