/*
 * Builds a GET request whose path carries the user's id and runs it through the profile requester.
 * The response is turned into a compact user with the requester's own parser and mapper.
 */
package velrato.android.virtuagym.presentation.screen.profile.model

import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester
import velrato.android.common.domain.model.usercompact.UserCompact
import javax.inject.Inject

/** Reads a user's profile (`user/{id}`) for the profile screen: the user's id, name and avatar. */
class UserProfileRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var userProfileRequester: UserProfileRequester

    /**
     * No scheduler is set here, so the caller picks the thread. A failing request or parse arrives
     * as the Single's error.
     */
    fun retrieve(userId: Int): Single<UserCompact> = userProfileRequester.executeRequest(object : ApiRequestGet() {
        override fun buildUrl() = "user/$userId"
    }).map { userProfileRequester.userCompactMapper.fromJson(userProfileRequester.userProfileApiResponseParser.parse(it)) }
}
