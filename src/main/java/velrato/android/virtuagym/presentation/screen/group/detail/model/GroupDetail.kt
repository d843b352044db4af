/*
 * Parses the server's group object into GroupDetail and maps membership strings to
 * GroupMembership; the opt getters turn missing fields into defaults rather than errors.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.model

import org.json.JSONObject

/**
 * A group as its detail screen shows it, read from the server's group object.
 */
class GroupDetail(
    val id: Int,
    val name: String,
    val description: String,
    val imageId: String?,
    val memberCount: Int,
    val isPrivate: Boolean,
    var membership: GroupMembership
) {
    companion object {
        /**
         * group_id is read first with id as its fallback; an image that is empty or the literal
         * text null becomes no image.
         */
        fun fromJson(json: JSONObject) = GroupDetail(
            id = json.optInt("group_id", json.optInt("id")),
            name = json.optString("name"),
            description = json.optString("description"),
            imageId = json.optString("image").takeIf { it.isNotEmpty() && it != "null" },
            memberCount = json.optInt("member_count"),
            isPrivate = json.optBoolean("private"),
            membership = GroupMembership.fromStatus(json.optString("membership"))
        )
    }
}

/** The signed-in user's standing in a group. */
enum class GroupMembership(val status: String) {
    NONE("none"), INVITED("invited"), REQUESTED("requested"), MEMBER("member");

    fun isMember() = this == MEMBER

    companion object {
        /**
         * Matching is exact and case-sensitive, so a null status or any status the enum does not
         * list yields NONE.
         */
        fun fromStatus(status: String?) = values().firstOrNull { it.status == status } ?: NONE
    }
}
