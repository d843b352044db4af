/*
 * Converts a club service to and from a JSONObject that holds only its name.
 */
package velrato.android.common.domain.api.club.jsonmodel

import org.json.JSONObject
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * A service that a club offers, such as a sauna.
 */
class ClubServiceJsonModel(val name: String) : JsonModel {

    fun toJson(): JSONObject = JSONObject().put("name", name)

    /**
     * fromJson throws JSONException when the name key is missing.
     */
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject) = ClubServiceJsonModel(json.getString("name"))
    }
}
