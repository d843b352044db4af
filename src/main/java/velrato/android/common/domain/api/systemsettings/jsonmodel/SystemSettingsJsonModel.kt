/*
 * Holds an optional Int limit, max_activity_sets, that may be absent or null.
 */
package velrato.android.common.domain.api.systemsettings.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
data class SystemSettingsJsonModel(
    var max_activity_sets: Int?
) : JsonModel
