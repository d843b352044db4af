package velrato.android.common.domain.model.usercompact

import org.json.JSONObject
import javax.inject.Inject

/**
 * The message, social update and user profile requesters' mapper; the first commit holds neither
 * what it maps nor the calls to it.
 */
class UserCompactMapper @Inject constructor() {

    /** A user of a people list (search, followings, members) as the API sends it. */
    fun fromJson(json: JSONObject) = UserCompact(
        json.optInt("user_id", json.optInt("id")),
        json.optString("username"),
        json.optString("avatar").takeIf { it.isNotEmpty() && it != "null" }
    )
}
