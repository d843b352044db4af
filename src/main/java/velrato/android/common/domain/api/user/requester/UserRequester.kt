/*
 * Gets the signed-in user with a GET of user/current through the apiClient it inherits from
 * ApiRequester. UserCurrentApiResponseParser then takes the result object, and UserMapper turns it
 * into a User.
 */
package velrato.android.common.domain.api.user.requester

import rx.Single
import velrato.android.common.data.AppPackage
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser
import velrato.android.common.domain.model.user.User
import velrato.android.common.domain.model.user.UserMapper
import javax.inject.Inject

class UserRequester @Inject constructor() : ApiRequester(), IUserRequester {

    @Inject
    lateinit var apiResponseParser: UserCurrentApiResponseParser

    @Inject
    lateinit var userMapper: UserMapper

    @Inject
    lateinit var appPackage: AppPackage

    /**
     * A parsing or mapping failure inside map reaches the subscriber as an error of the Single.
     */
    override fun getCurrentUser(): Single<User> = apiClient.execute(object : ApiRequestGet() {
        override fun buildUrl() = "user/current"
    }).map { response -> userMapper.fromJson(apiResponseParser.parse(response)) }
}
