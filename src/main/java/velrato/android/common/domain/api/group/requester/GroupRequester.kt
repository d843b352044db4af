/*
 * Gets the user's groups with a GET to user/<userId>/group, and returns the result array's objects
 * unmapped, as groupApiResponseParser reads them.
 */
package velrato.android.common.domain.api.group.requester

import org.json.JSONObject
import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.group.response.GroupApiResponseParser
import velrato.android.common.domain.api.group.response.GroupDetailApiResponseParser
import velrato.android.common.domain.model.group.GroupMapper
import javax.inject.Inject

/**
 * Downloads the groups of the signed-in user.
 */
class GroupRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var groupApiResponseParser: GroupApiResponseParser

    @Inject
    lateinit var groupDetailApiResponseParser: GroupDetailApiResponseParser

    @Inject
    lateinit var groupMapper: GroupMapper

    /** The groups the user joined or is invited to, as the server's JSON objects. */
    fun getJoinedGroups(): Single<List<JSONObject>> = executeRequest(object : ApiRequestGet() {
        // userDetails.userId is read when buildUrl runs, so the path uses whichever user is set at
        // that time. A missing result makes the Single fail.
        override fun buildUrl() = "user/${userDetails.userId}/group"
    }).map { groupApiResponseParser.parse(it) }
}
