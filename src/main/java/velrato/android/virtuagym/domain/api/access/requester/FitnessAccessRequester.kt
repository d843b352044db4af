/*
 * login issues a GET through the requester base class and maps the answer into a User in two
 * steps: the current-user parser reads the response, and the user mapper builds the model from it.
 * The fields are injected after construction, so they must be set before login runs. Any error of
 * the request or of parsing arrives as the Single's error.
 */
package velrato.android.virtuagym.domain.api.access.requester

import okhttp3.Credentials
import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.domain.model.user.User
import velrato.android.common.data.AppPackage
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.http.HttpRequester
import velrato.android.common.domain.api.access.requester.IAccessRequester
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * The app's access requester, with what the component gives it.
 */
class FitnessAccessRequester @Inject constructor() : ApiRequester(), IAccessRequester {

    @Inject
    lateinit var userCurrentApiResponseParser: UserCurrentApiResponseParser

    @Inject
    lateinit var userMapper: UserMapper

    @Inject
    lateinit var appPackage: AppPackage

    @Inject
    lateinit var httpRequester: HttpRequester

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var currentAppPackage: AppPackage

    /**
     * Signs in with the user's email (or username) and password: the server answers the current
     * user for these credentials (HTTP basic authentication); a wrong password fails with 401.
     */
    fun login(username: String, password: String): Single<User> = executeRequest(object : ApiRequestGet() {
        // Relative path, resolved by the requester base class.
        override fun buildUrl() = "user/current"

        override fun addHeaders() {
            // Called first so the default headers stay, and the credentials are added to them.
            super.addHeaders()
            // Sends "Basic " followed by the Base64 of username:password, so the credentials go
            // with every such request.
            addHeader("Authorization", Credentials.basic(username, password))
        }
    }).map { response -> userMapper.fromJson(userCurrentApiResponseParser.parse(response)) }
}
