package velrato.android.activity_core.domain.api.activity.requester

import velrato.android.activity_core.domain.api.ActivityCoreApiClient
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.data.api.ApiClient
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/** Requests the user's activities; its calls come with the activity sync tasks. */
class ActivityRequester @Inject constructor() {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var activityMapper: ActivityMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityCoreApiClient: ActivityCoreApiClient
}
