/*
 * Fetches a client's activities through the activity core API client and builds the same Download
 * that the user's own activity sync uses. activityCoreApiClient.results unwraps the answer, and
 * ActivityRequester.Download.of reads it with ActivityMapper.
 */
package velrato.android.coaching.domain.api.client.requester

import velrato.android.activity_core.domain.api.ActivityCoreApiClient
import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * Requests a client's activities for the coach, read as the user's own activity download reads
 * them. A failed request throws IOException.
 */
class CoachClientActivityRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var activityMapper: ActivityMapper

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Supplies both the Retrofit interface and the results unwrapping that getActivities uses.
     */
    @Inject
    lateinit var activityCoreApiClient: ActivityCoreApiClient

    /** The client's activities changed after syncFrom (seconds; 0 for all), deleted ones included. */
    suspend fun getActivities(userId: Long, syncFrom: Long = 0): ActivityRequester.Download =
        ActivityRequester.Download.of(activityCoreApiClient.results(activityCoreApiClient.api.getClientActivities(userId, syncFrom)), activityMapper)
}
