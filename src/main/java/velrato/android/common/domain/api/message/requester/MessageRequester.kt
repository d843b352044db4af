/*
 * Fetches the users who like a message with a GET to message/<messageId>/likes through the
 * injected ApiClient. Unlike the other requesters, it does not extend ApiRequester and receives
 * every collaborator as a lateinit field.
 */
package velrato.android.common.domain.api.message.requester

import rx.Single
import velrato.android.common.data.api.ApiClient
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser
import velrato.android.common.domain.model.message.MessageMapper
import velrato.android.common.domain.model.usercompact.UserCompact
import velrato.android.common.domain.model.usercompact.UserCompactMapper
import javax.inject.Inject

/**
 * Reads the messages of the stream from the server.
 */
class MessageRequester @Inject constructor() {

    @Inject lateinit var apiClient: ApiClient
    @Inject lateinit var messageMapper: MessageMapper
    @Inject lateinit var userCompactApiResponseParser: UserCompactApiResponseParser
    @Inject lateinit var userCompactMapper: UserCompactMapper
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var retrofitApiClient: RetrofitApiClient

    /** The users who like the message [messageId]. */
    fun getLikers(messageId: Long): Single<List<UserCompact>> = apiClient.execute(object : ApiRequestGet() {
        // Reads only user_id from each object the parser returns, and builds the UserCompact from
        // it alone. An object without user_id throws, which fails the Single.
        override fun buildUrl() = "message/$messageId/likes"
    }).map { response -> userCompactApiResponseParser.parse(response).map { UserCompact(it.getInt("user_id")) } }
}
