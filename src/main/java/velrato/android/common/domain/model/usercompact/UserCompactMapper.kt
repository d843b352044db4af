package velrato.android.common.domain.model.usercompact

import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

/**
 * Maps a user of the API's "result" lists ({"user_id", "username", "avatar"}) to a [UserCompact].
 */
class UserCompactMapper @Inject constructor() {

    fun map(json: JSONObject): UserCompact =
        UserCompact(json.getInt("user_id"), json.optString("username"), json.optString("avatar").ifEmpty { null })

    fun mapList(json: JSONArray): List<UserCompact> = (0 until json.length()).map { map(json.getJSONObject(it)) }
}
