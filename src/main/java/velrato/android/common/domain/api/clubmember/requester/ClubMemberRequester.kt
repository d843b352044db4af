package velrato.android.common.domain.api.clubmember.requester

import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject

/**
 * Sends the club member requests (such as connecting a user to a club member) to the API.
 */
class ClubMemberRequester @Inject constructor() : ApiRequester()
