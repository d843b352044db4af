package velrato.android.virtuagym.presentation.screen.profile.model

import org.json.JSONObject

/** The user a profile screen shows: the id, name and avatar. */
class UserProfile(val userId: Int, val userName: String, val avatar: String?) {

    companion object {
        fun fromJson(json: JSONObject, userId: Int) = UserProfile(
            userId = json.optInt("user_id", userId),
            userName = json.optString("name"),
            avatar = json.optString("avatar").takeIf { it.isNotEmpty() && it != "null" }
        )
    }
}
