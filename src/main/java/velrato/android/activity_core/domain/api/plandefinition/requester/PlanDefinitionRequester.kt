package velrato.android.activity_core.domain.api.plandefinition.requester

import velrato.android.activity_core.domain.api.ActivityCoreApiClient
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinitionMapper
import velrato.android.common.data.api.ApiClient
import javax.inject.Inject

/** Requests the plan definitions; its calls come with the plan sync tasks. */
class PlanDefinitionRequester @Inject constructor() {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var planDefinitionMapper: PlanDefinitionMapper

    @Inject
    lateinit var activityCoreApiClient: ActivityCoreApiClient
}
