/*
 * Turns JSON answer bodies into Challenge objects. parseOne and parseList unwrap the top-level
 * "result" field and hand each object to toChallenge, which maps the fields one by one and falls
 * back to defaults for missing keys.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.model

import org.json.JSONArray
import org.json.JSONObject
import velrato.android.virtuagym.domain.model.challenge.Challenge

/**
 * Reads the server's challenge objects (an answer's "result": one object, or a list of them).
 */
object ChallengeJson {

    /**
     * getJSONObject throws a JSONException when "result" is missing or is not an object; parseList
     * instead tolerates a missing list.
     */
    fun parseOne(body: String): Challenge = toChallenge(JSONObject(body).getJSONObject("result"))

    fun parseList(body: String): List<Challenge> {
        // A missing or non-array "result" yields an empty list, not an error.
        val results = JSONObject(body).optJSONArray("result") ?: JSONArray()
        return (0 until results.length()).map { toChallenge(results.getJSONObject(it)) }
    }

    /**
     * remoteId prefers "challenge_id", then "id", then 0. numberOfParticipants stays null when the
     * key is absent, so an unknown count is kept apart from 0. Numbers default to 0 and flags to
     * false.
     */
    fun toChallenge(json: JSONObject) = Challenge(
        remoteId = json.optLong("challenge_id", json.optLong("id")),
        name = json.optString("name"),
        goalValue = json.optDouble("goal_value", 0.0),
        description = json.optString("description"),
        summary = json.optString("summary"),
        unit = json.optString("unit"),
        rewardImage = json.optString("reward_image"),
        rewardName = json.optString("reward_name"),
        thumb = json.optString("thumb"),
        isPrivate = json.optBoolean("private"),
        type = json.optString("type"),
        startTimestamp = json.optInt("start_timestamp"),
        isCombinedProgress = json.optBoolean("combined_progress"),
        progressValue = json.optDouble("progress_value", 0.0),
        progressPerc = json.optInt("progress_perc"),
        joined = json.optBoolean("joined"),
        endTimestamp = json.optInt("end_timestamp"),
        recurringTime = json.optInt("recurring_time"),
        clubId = json.optInt("club_id"),
        numberOfParticipants = if (json.has("participants")) json.optInt("participants") else null,
        isPersonal = json.optBoolean("personal"),
        isProOnly = json.optBoolean("pro_only")
    )
}
