/*
 * An injectable ApiRequester that declares no methods of its own. It only holds injected
 * collaborators: a parser and a mapper for compact users, and the user details.
 */
package velrato.android.common.domain.api.groupmember.requester

import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser
import velrato.android.common.domain.model.usercompact.UserCompactMapper
import javax.inject.Inject

/**
 * Sends the group member requests to the API.
 */
class GroupMembersRequester @Inject constructor() : ApiRequester() {

    /**
     * Dagger sets these fields after construction; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userCompactApiResponseParser: UserCompactApiResponseParser

    @Inject
    lateinit var userCompactMapper: UserCompactMapper

    @Inject
    lateinit var userDetails: UserDetails
}
