package velrato.android.activity_core.domain.api.activitydefinition.requester

import velrato.android.activity_core.domain.api.activitydefinition.response.ActivityDefinitionApiResponseParser
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper
import velrato.android.common.data.api.ApiClient
import javax.inject.Inject

/** Requests the activity definitions; its calls come with the definition sync tasks. */
class ActivityDefinitionRequester @Inject constructor() {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var activityDefinitionApiResponseParser: ActivityDefinitionApiResponseParser

    @Inject
    lateinit var activityDefinitionMapper: ActivityDefinitionMapper
}
