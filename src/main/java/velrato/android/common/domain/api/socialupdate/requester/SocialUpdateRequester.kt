/*
 * Fetches, through the injected ApiClient, the users who liked one social update and turns each
 * entry of the answer's result list into a UserCompact. The GET is an anonymous request whose URL
 * carries the update id. UserCompactApiResponseParser reads the answer, and only the user_id of
 * each entry is kept. All collaborators are lateinit fields, so the instance has to be injected
 * before getLikers runs.
 */
package velrato.android.common.domain.api.socialupdate.requester

import rx.Single
import velrato.android.common.data.api.ApiClient
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateApiResponseParser
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateDetailApiResponseParser
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper
import velrato.android.common.domain.model.usercompact.UserCompact
import velrato.android.common.domain.model.usercompact.UserCompactMapper
import javax.inject.Inject

/**
 * Reads the social updates of the stream from the server.
 */
class SocialUpdateRequester @Inject constructor() {

    /**
     * execute returns a Single, so the parsing in map runs only once a subscriber asks for the
     * answer. A JSONException from getInt on an entry without user_id reaches that subscriber as
     * an error.
     */
    @Inject lateinit var apiClient: ApiClient
    @Inject lateinit var socialUpdateApiResponseParser: SocialUpdateApiResponseParser
    @Inject lateinit var socialUpdateDetailApiResponseParser: SocialUpdateDetailApiResponseParser
    @Inject lateinit var socialUpdateMapper: SocialUpdateMapper
    @Inject lateinit var userCompactApiResponseParser: UserCompactApiResponseParser
    @Inject lateinit var userCompactMapper: UserCompactMapper

    /** The users who like the social update [socialUpdateId]. */
    fun getLikers(socialUpdateId: Long): Single<List<UserCompact>> = apiClient.execute(object : ApiRequestGet() {
        // The URL is relative: for example, id 42 gives "socialupdate/42/likes".
        override fun buildUrl() = "socialupdate/$socialUpdateId/likes"
    }).map { response -> userCompactApiResponseParser.parse(response).map { UserCompact(it.getInt("user_id")) } }
}
