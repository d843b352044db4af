package velrato.android.common.domain.model.userprofile

import velrato.android.common.domain.UserDetails
import org.json.JSONObject
import javax.inject.Inject

/**
 * Maps the API's user ({"user_id", "username", ...}) to a [UserProfile].
 */
class UserProfileMapper @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    fun map(json: JSONObject): UserProfile = UserProfile(json.getInt("user_id"), json.optString("username"))
}
