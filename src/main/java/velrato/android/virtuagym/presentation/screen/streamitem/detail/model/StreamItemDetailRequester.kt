/*
 * Builds the post screen's REST calls under one path per item: message/<id> for messages and
 * socialupdate/<id> for every other type. Comments are read with GET and added with PUT on
 * /comment; a like is set with PUT and removed with DELETE on /like. Each call returns a Single
 * for the caller to schedule.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.model

import org.json.JSONArray
import org.json.JSONObject
import rx.Single
import velrato.android.common.data.api.request.ApiRequestDelete
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import javax.inject.Inject

/**
 * The post screen's calls on a social update or message: its comments, commenting and liking.
 */
class StreamItemDetailRequester @Inject constructor() : ApiRequester() {

    /**
     * For a MESSAGE with id 42, the comment URL becomes message/42/comment; for a social update
     * with the same id, socialupdate/42/comment.
     */
    private fun path(type: StreamItem.Type, id: Long) =
        if (type == StreamItem.Type.MESSAGE) "message/$id" else "socialupdate/$id"

    /**
     * A reply without a result array gives an empty list rather than an error.
     */
    fun getComments(type: StreamItem.Type, id: Long): Single<List<StreamItemComment>> = executeRequest(object : ApiRequestGet() {
        override fun buildUrl() = path(type, id) + "/comment"
    }).map { response ->
        val results = JSONObject(response.body).optJSONArray("result") ?: JSONArray()
        (0 until results.length()).map { StreamItemComment.fromJson(results.getJSONObject(it)) }
    }

    fun addComment(type: StreamItem.Type, id: Long, text: String): Single<ApiResponse> = executeRequest(object : ApiRequestPut() {
        override fun buildUrl() = path(type, id) + "/comment"

        // The body carries only the text, for example {"text":"Nice run"}.
        override fun getJsonBody(): JSONObject = JSONObject().put("text", text)
    })

    /** Likes the item, or takes the like back. */
    fun setLiked(type: StreamItem.Type, id: Long, liked: Boolean): Single<ApiResponse> = executeRequest(
        if (liked) object : ApiRequestPut() {
            override fun buildUrl() = path(type, id) + "/like"
        } else object : ApiRequestDelete() {
            override fun buildUrl() = path(type, id) + "/like"
        })
}
