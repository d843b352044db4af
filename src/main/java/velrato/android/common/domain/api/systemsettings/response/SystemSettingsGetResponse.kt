/*
 * Holds the system settings from a get request, read from the answer's "result" field.
 */
package velrato.android.common.domain.api.systemsettings.response

import com.squareup.moshi.JsonClass
import velrato.android.common.domain.api.systemsettings.jsonmodel.SystemSettingsJsonModel

/**
 * Moshi generates this class's JSON adapter at build time.
 */
@JsonClass(generateAdapter = true)
data class SystemSettingsGetResponse(
    var result: SystemSettingsJsonModel
)
