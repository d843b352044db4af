/*
 * A POST to clubmember/connect whose JSON body the wrapped request body builds each time it is
 * asked for.
 */
package velrato.android.common.domain.api.clubmember.request

import org.json.JSONObject
import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.domain.api.clubmember.requestbody.ClubMemberConnectUserJsonRequestBody

/**
 * Connects the account to the club member that the body's identifiers name.
 */
class ClubMemberConnectUserApiRequestPost(private val body: ClubMemberConnectUserJsonRequestBody) : ApiRequest("POST") {

    override fun buildUrl(): String = "clubmember/connect"

    /**
     * toJson runs on every call, so the password is encrypted again each time the body is read.
     */
    override fun getJsonBody(): JSONObject = body.toJson()
}
