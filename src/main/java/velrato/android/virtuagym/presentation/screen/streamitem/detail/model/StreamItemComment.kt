/*
 * Turns one comment JSON object into a list item. The id falls back from comment_id to id, and an
 * empty avatar, or the literal string "null", becomes null. The id also serves as the unique list
 * id, and VIEW_TYPE keys the comment row in the post screen's adapter.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.model

import org.json.JSONObject
import velrato.android.common.presentation.adapter.ListItem

/** A comment under a post or message. */
class StreamItemComment(val id: Long, val userId: Long, val userName: String, val avatar: String?, val text: String) : ListItem {

    override val uniqueId: Long
        get() = id

    override fun getViewType() = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 0

        fun fromJson(json: JSONObject) = StreamItemComment(
            id = json.optLong("comment_id", json.optLong("id")),
            userId = json.optLong("user_id"),
            userName = json.optString("username"),
            avatar = json.optString("avatar").takeIf { it.isNotEmpty() && it != "null" },
            text = json.optString("text")
        )
    }
}
