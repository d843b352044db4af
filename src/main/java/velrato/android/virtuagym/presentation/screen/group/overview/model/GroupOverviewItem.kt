/*
 * Holds one group's row data and builds it from a JSON object.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.model

import org.json.JSONObject

/** A group row of the overview: its id, name, picture and member count. */
data class GroupOverviewItem(val id: Int, val name: String, val imageId: String?, val memberCount: Int) {

    companion object {
        /**
         * id prefers "group_id", falls back to "id", then to 0. image becomes null when it is
         * missing, empty or the text "null", because optString returns "" for a missing key and
         * "null" for a JSON null. memberCount defaults to 0.
         */
        fun fromJson(json: JSONObject) = GroupOverviewItem(
            id = json.optInt("group_id", json.optInt("id")),
            name = json.optString("name"),
            imageId = json.optString("image").takeIf { it.isNotEmpty() && it != "null" },
            memberCount = json.optInt("member_count")
        )
    }
}
