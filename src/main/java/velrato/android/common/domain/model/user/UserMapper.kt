/*
 * Builds a User in two ways: fromJson reads the API's current-user answer, and getCurrentUser
 * rebuilds the signed-in user from the "profile." prefs and UserDetails. Both take the password
 * from prefs. The two private helpers turn a JSON array into a list by index, and ids reads
 * integer arrays, treating a missing array as empty. getCurrentUser needs the injected userDetails
 * to be set first, or reading it throws UninitializedPropertyAccessException.
 */
package velrato.android.common.domain.model.user

import org.json.JSONArray
import org.json.JSONObject
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.domain.model.gender.Gender
import javax.inject.Inject

class UserMapper @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * The user of the API's user/current answer; lengths are in cm unless "length_unit" is "inch",
     * weights in kg unless "weight_unit" is "lbs". club_memberships stays null when not sent.
     */
    fun fromJson(json: JSONObject): User {
        val user = User()
        user.userId = json.getLong("user_id")
        // optString with a null fallback gives null for a missing key rather than an empty string.
        user.username = json.optString("username", null)
        user.usernameUrl = json.optString("username_url", null)
        // The API sends no password: the user keeps the stored one, which InsertUser stores again.
        user.password = VelratoAppBase.prefs.getString("profile.password")
        user.fullName = json.optString("name", null)
        user.firstName = json.optString("firstname", null)
        user.sortableLastName = json.optString("lastname", null)
        user.birthdate = json.optString("birthdate", null)
        user.city = json.optString("city", null)
        user.countryCode = json.optString("country", null)
        user.timeZone = json.optString("timezone", null)
        user.language = json.optString("lang", null)
        user.contentLanguage = json.optString("content_lang", null)
        // A missing gender passes null, which matches no initial and gives UNKNOWN.
        user.gender = Gender.fromInitial(json.optString("gender", null))
        // A missing length gives 0. Example: length 70 with length_unit "inch" gives Height(70f,
        // INCH), while any other unit or no unit gives centimetres.
        user.length = Height(json.optDouble("length", 0.0).toFloat(), if (json.optString("length_unit") == "inch") HeightUnit.INCH else HeightUnit.CM)
        user.weight = Weight(json.optDouble("weight", 0.0).toFloat(), if (json.optString("weight_unit") == "lbs") WeightUnit.LBS else WeightUnit.KG)
        // timestamp_edit is read as seconds, and a missing one gives 0 seconds.
        user.lastModified = Timestamp.fromSeconds(json.optLong("timestamp_edit"))
        user.premiumUser = json.optBoolean("pro")
        user.activated = json.optBoolean("activated")
        user.coach = json.optBoolean("has_coach")
        user.totalMin = json.optLong("total_min")
        user.totalKm = json.optLong("total_km")
        user.totalKcal = json.optLong("total_kcal")
        user.fitnessPoints = json.optLong("fitness_points")
        user.nrLikes = json.optInt("nr_likes")
        user.nrFollowers = json.optInt("nr_followers")
        user.nrFollowing = json.optInt("nr_following")
        user.avatar = json.optString("avatar", null)
        user.coverimg = json.optString("cover_img", null)
        // Each element is turned into text with toString, so [12, "ab"] gives ["12", "ab"]; a
        // missing array leaves the list null.
        user.friendBookmarksArray = json.optJSONArray("friend_bookmarks")?.let { list(it) { i -> it.get(i).toString() } }
        // A missing array gives an empty list, and a non-integer element throws JSONException.
        user.clubs = ids(json.optJSONArray("clubs"))
        user.adminClubs = ids(json.optJSONArray("admin_clubs"))
        user.coachClubs = ids(json.optJSONArray("coach_clubs"))
        user.employeeClubs = ids(json.optJSONArray("employee_clubs"))
        // member_id falls back to 0, but a membership without club_id throws and fails the whole
        // user.
        user.clubMemberships = json.optJSONArray("club_memberships")?.let {
            list(it) { i -> it.getJSONObject(i).let { m -> CoachMembership(m.optLong("member_id"), m.getLong("club_id")) } }
        }
        return user
    }

    /**
     * The signed-in user as InsertUser stored it in the "profile." prefs ("-", stored for a missing
     * name, gives null).
     */
    fun getCurrentUser(): User {
        val prefs = VelratoAppBase.prefs
        // "-" is turned back into null only for the keys read through text; city, country and the
        // others keep it as stored.
        fun text(key: String) = prefs.getString(key)?.takeUnless { it == "-" }
        // Example: "3|7|" splits into "3", "7" and "", and dropping the empty part gives [3, 7]. A
        // missing key gives an empty list, and a non-number part throws NumberFormatException.
        fun clubIds(key: String) = prefs.getString(key)?.split('|')?.filter { it.isNotEmpty() }?.map { it.toInt() } ?: emptyList()
        val user = User()
        user.userId = userDetails.getUserId().toLong()
        user.username = text("profile.username")
        user.usernameUrl = text("profile.username_url")
        user.password = prefs.getString("profile.password")
        user.fullName = text("profile.fullname")
        user.firstName = text("profile.firstname")
        user.sortableLastName = text("profile.lastname")
        user.birthdate = text("profile.birthdate")
        user.city = prefs.getString("profile.city")
        user.countryCode = prefs.getString("profile.country")
        user.timeZone = prefs.getString("profile.timezone")
        user.language = prefs.getString("profile.language")
        // Content language, gender, height, weight and pro state come from UserDetails, not from
        // "profile." keys.
        user.contentLanguage = userDetails.getContentLanguage()
        user.gender = userDetails.getGender()
        user.length = userDetails.getHeight()
        user.weight = userDetails.getWeight()
        // profile.lastmodified is read as milliseconds, while fromJson reads timestamp_edit as
        // seconds.
        user.lastModified = Timestamp.fromMillis(prefs.getLong("profile.lastmodified"))
        user.premiumUser = userDetails.isPro()
        user.activated = prefs.getBoolean("profile.activated")
        user.coach = prefs.getBoolean("profile.has_coach")
        user.totalMin = prefs.getLong("profile.total_min")
        user.totalKm = prefs.getLong("profile.total_km")
        user.totalKcal = prefs.getLong("profile.total_kcal")
        user.fitnessPoints = prefs.getLong("profile.fitnesspoints")
        // Counts are stored as longs and narrowed to Int, so values above Int.MAX_VALUE wrap.
        user.nrLikes = prefs.getLong("profile.nr_likes").toInt()
        user.nrFollowers = prefs.getLong("profile.nr_followers").toInt()
        user.nrFollowing = prefs.getLong("profile.nr_following").toInt()
        user.avatar = prefs.getString("profile.avatar")
        user.coverimg = prefs.getString("profile.coverimg")
        user.friendBookmarksArray = prefs.getFriendBookmarks().toList()
        user.clubs = clubIds("profile.clubs")
        user.adminClubs = clubIds("profile.admin_clubs")
        user.coachClubs = clubIds("profile.coach_clubs")
        user.employeeClubs = clubIds("profile.employee_clubs")
        return user
    }

    private fun ids(array: JSONArray?): List<Int> = array?.let { list(it) { i -> it.getInt(i) } } ?: emptyList()

    /**
     * Maps each index from 0 to length - 1 through item in order, so an empty array gives an empty
     * list.
     */
    private fun <T> list(array: JSONArray, item: (Int) -> T): List<T> = (0 until array.length()).map(item)
}
