/*
 * Converts one opening period to and from a JSONObject, using the same three keys in both
 * directions.
 */
package velrato.android.common.domain.api.club.jsonmodel

import org.json.JSONObject
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * One opening period of a club: the day of the week (1 is Monday) and the times it opens and closes.
 */
class ClubOpeningPeriodJsonModel(val day: Int, val open: String, val close: String) : JsonModel {

    fun toJson(): JSONObject = JSONObject().put("day", day).put("open", open).put("close", close)

    /**
     * fromJson uses the get methods, so a missing day, open or close throws JSONException.
     */
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject) = ClubOpeningPeriodJsonModel(json.getInt("day"), json.getString("open"), json.getString("close"))
    }
}
