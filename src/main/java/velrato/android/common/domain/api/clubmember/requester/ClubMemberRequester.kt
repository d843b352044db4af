/*
 * Creates and updates club members with PUT requests built inline. Both send the caller's
 * JSONObject as the body and return the raw answer.
 */
package velrato.android.common.domain.api.clubmember.requester

import org.json.JSONObject
import rx.Single
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import javax.inject.Inject

/**
 * Sends the club member requests (such as connecting a user to a club member) to the API.
 */
class ClubMemberRequester @Inject constructor() : ApiRequester() {

    /** Creates a member of the club from the member's fields; the answer's result holds its member_id and user_id. */
    fun addMember(clubId: Long, member: JSONObject): Single<ApiResponse> = executeRequest(object : ApiRequestPut() {
        // The path holds only the club. The new member's id comes back in the answer, and
        // updateMember needs it in its path.
        override fun buildUrl(): String = "club/$clubId/member"

        override fun getJsonBody(): JSONObject = member
    })

    /** Writes the fields over those of the member. */
    fun updateMember(clubId: Long, memberId: Long, member: JSONObject): Single<ApiResponse> = executeRequest(object : ApiRequestPut() {
        // Uses the same PUT verb as addMember; only the member id at the end of the path tells an
        // update from a creation.
        override fun buildUrl(): String = "club/$clubId/member/$memberId"

        override fun getJsonBody(): JSONObject = member
    })
}
