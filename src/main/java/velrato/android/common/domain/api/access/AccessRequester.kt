/*
 * Verifies credentials by issuing a GET for the current user with an HTTP basic Authorization
 * header, optionally scoped to one club. The Single emits the raw ApiResponse, and any parsing of
 * it into a user happens outside this method.
 */
package velrato.android.common.domain.api.access

import velrato.android.common.data.AppPackage
import okhttp3.Credentials
import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.http.HttpRequester
import velrato.android.common.domain.api.access.requester.IAccessRequester
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

class AccessRequester @Inject constructor() : ApiRequester(), IAccessRequester {

    @Inject
    lateinit var apiResponseParser: UserCurrentApiResponseParser

    @Inject
    lateinit var userMapper: UserMapper

    @Inject
    lateinit var appPackage: AppPackage

    @Inject
    lateinit var httpRequester: HttpRequester

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Checks the email (or username) and password: the server answers the current user for them (HTTP basic
     * authentication), as a member of the club [clubId] when one is given; a wrong password fails with 401.
     */
    fun checkCredentials(username: String, password: String, clubId: Long?): Single<ApiResponse> = executeRequest(object : ApiRequestGet() {
        // With a null clubId the path is "user/current"; with 42 it becomes
        // "user/current?club_id=42".
        override fun buildUrl() = if (clubId == null) "user/current" else "user/current?club_id=$clubId"

        override fun addHeaders() {
            // The base headers are added first, and the Authorization header is then added on top
            // of them.
            super.addHeaders()
            // OkHttp's Credentials.basic builds a "Basic" header value from the username and
            // password.
            addHeader("Authorization", Credentials.basic(username, password))
        }
    })
}
