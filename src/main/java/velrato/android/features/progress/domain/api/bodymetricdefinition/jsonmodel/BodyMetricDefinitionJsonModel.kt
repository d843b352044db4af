/*
 * Holds one definition entry as the API sends it, read with org.json under the server's own field
 * names.
 */
package velrato.android.features.progress.domain.api.bodymetricdefinition.jsonmodel

import org.json.JSONObject
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * A body metric definition as the API sends it; flags are 0 or 1, absent numbers null.
 */
class BodyMetricDefinitionJsonModel(
    val type: String,
    val name: String,
    val unit_type: Int,
    val unit_metric: String?,
    val unit_imperial: String?,
    val order: Int,
    val default_value: Float?,
    val min: Float?,
    val max: Float,
    val increment: Float,
    val pro_only: Int,
    val read_only: Int
) : JsonModel {

    companion object {
        /**
         * getString, getInt and getDouble throw JSONException when type, name, unit_type, max or
         * increment is missing. isNull is true for an absent key as well as for JSON null, and
         * both give null. optInt makes a missing order or flag 0. Doubles are narrowed to Float.
         */
        fun fromJson(json: JSONObject) = BodyMetricDefinitionJsonModel(
            json.getString("type"),
            json.getString("name"),
            json.getInt("unit_type"),
            if (json.isNull("unit_metric")) null else json.getString("unit_metric"),
            if (json.isNull("unit_imperial")) null else json.getString("unit_imperial"),
            json.optInt("order"),
            if (json.isNull("default_value")) null else json.getDouble("default_value").toFloat(),
            if (json.isNull("min")) null else json.getDouble("min").toFloat(),
            json.getDouble("max").toFloat(),
            json.getDouble("increment").toFloat(),
            json.optInt("pro_only"),
            json.optInt("read_only")
        )
    }
}
