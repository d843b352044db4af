/*
 * Issues the group screen's REST calls through ApiRequester.executeRequest, each as an anonymous
 * request object that supplies only its URL, and maps the response body into models. The
 * membership calls address the signed-in user through userDetails, so it must be injected before
 * join or leave. Parsing uses JSONObject's opt getters, so missing fields become defaults rather
 * than errors.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.model

import org.json.JSONArray
import org.json.JSONObject
import rx.Single
import velrato.android.common.data.api.request.ApiRequestDelete
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.common.domain.model.socialupdate.SocialUpdateActivity
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import javax.inject.Inject

/**
 * The group screen's calls: the group, its messages page by page, joining (or asking to join)
 * and leaving.
 */
class GroupDetailRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Reads the group from the body's result object; a missing result makes getJSONObject throw,
     * which fails the Single.
     */
    fun getGroup(groupId: Int): Single<GroupDetail> = executeRequest(object : ApiRequestGet() {
        override fun buildUrl() = "group/$groupId"
    }).map { GroupDetail.fromJson(JSONObject(it.body).getJSONObject("result")) }

    /**
     * Page [page] (from 1) of the group's messages, newest first; an item with "activities" (each
     * name, duration in seconds, image) is an update of done activities.
     */
    fun getMessages(groupId: Int, page: Int): Single<List<StreamItem>> = executeRequest(object : ApiRequestGet() {
        // The page goes straight into the query string; a body with no result array yields an
        // empty list.
        override fun buildUrl() = "group/$groupId/message?page=$page"
    }).map { response ->
        val results = JSONObject(response.body).optJSONArray("result") ?: JSONArray()
        (0 until results.length()).map { i ->
            val json = results.getJSONObject(i)
            // Items without an activities array get an empty one, so they come out as plain
            // messages.
            val done = json.optJSONArray("activities") ?: JSONArray()
            // An activity with no name or duration gets an empty name and zero, and an empty image
            // becomes null.
            val activities = (0 until done.length()).map { done.getJSONObject(it) }
                .map { SocialUpdateActivity(it.optString("name"), it.optLong("duration"), it.optString("image").ifEmpty { null }) }
            // The id is taken from message_id, else from id, else 0.
            StreamItem(SocialUpdate(
                id = json.optLong("message_id", json.optLong("id")),
                userId = json.optLong("user_id"),
                likeCount = json.optInt("like_count"),
                isLiked = json.optBoolean("liked"),
                // An item of done activities is a social update of its member, not a posted message.
                isMessage = activities.isEmpty(),
                activities = activities
            ))
        }
    }

    /** Joins an open group; for a private one this asks to join. Answers the new membership. */
    fun join(groupId: Int): Single<GroupMembership> = executeRequest(object : ApiRequestPut() {
        // PUT on the user's membership path; the answer's result.membership goes through
        // fromStatus, so a missing value yields NONE.
        override fun buildUrl() = "group/$groupId/member/${userDetails.userId}"
    }).map { GroupMembership.fromStatus(JSONObject(it.body).optJSONObject("result")?.optString("membership")) }

    /** Leaves the group, or withdraws an invitation or request. */
    fun leave(groupId: Int): Single<Unit> = executeRequest(object : ApiRequestDelete() {
        // DELETE on the same path; the body is ignored and the caller supplies the resulting
        // membership.
        override fun buildUrl() = "group/$groupId/member/${userDetails.userId}"
    }).map { Unit }
}
