/*
 * Reads and updates the signed-in user at user/current. getCurrentUser GETs the user through
 * apiClient, parses the answer with userCurrentApiResponseParser and maps it with userMapper into
 * a User inside an RxJava Single. The update methods each build a small JSON object and pass it to
 * put, which wraps it in a PUT for executeRequest. updateUser sends sortableLastName under
 * "lastname".
 */
package velrato.android.virtuagym.domain.api.user.requester

import org.json.JSONObject
import rx.Single
import velrato.android.common.data.AppPackage
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.user.requester.IUserRequester
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser
import velrato.android.common.domain.model.user.User
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * Reads and changes the signed-in user on the server.
 */
class FitnessUserRequester @Inject constructor() : ApiRequester(), IUserRequester {

    @Inject
    lateinit var userCurrentApiResponseParser: UserCurrentApiResponseParser

    @Inject
    lateinit var userMapper: UserMapper

    @Inject
    lateinit var appPackage: AppPackage

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * An exception thrown by the parser or the mapper ends the Single with that error.
     */
    override fun getCurrentUser(): Single<User> = apiClient.execute(object : ApiRequestGet() {
        override fun buildUrl() = "user/current"
    }).map { response -> userMapper.fromJson(userCurrentApiResponseParser.parse(response)) }

    /**
     * Sends the user's username and names.
     */
    fun updateUser(user: User): Single<ApiResponse> = put(
        JSONObject().put("username", user.username).put("firstname", user.firstName).put("lastname", user.sortableLastName)
    )

    /**
     * Sends only the email and leaves every other user field out of the body.
     */
    fun updateEmail(user: User): Single<ApiResponse> = put(JSONObject().put("email", user.email))

    /**
     * Each call makes a new request, and its getJsonBody returns the same JSONObject that was
     * passed in.
     */
    private fun put(body: JSONObject): Single<ApiResponse> = executeRequest(object : ApiRequestPut() {
        override fun buildUrl() = "user/current"

        override fun getJsonBody() = body
    })
}
