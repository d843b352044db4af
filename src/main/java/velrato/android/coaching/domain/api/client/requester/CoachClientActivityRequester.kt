package velrato.android.coaching.domain.api.client.requester

import velrato.android.activity_core.domain.api.ActivityCoreApiClient
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * Requests a client's activities for the coach. Its calls come with the activity download
 * (DownloadActivities, not in this build), whose parsing of the server's activities they share.
 */
class CoachClientActivityRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var activityMapper: ActivityMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityCoreApiClient: ActivityCoreApiClient
}
