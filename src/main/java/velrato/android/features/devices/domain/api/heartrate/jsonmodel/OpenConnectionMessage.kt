package velrato.android.features.devices.domain.api.heartrate.jsonmodel

import com.squareup.moshi.JsonClass

/**
 * Opens a heart rate connection for one user on the heart rate socket; user_id keys the
 * connection (ANT session guests get negative ids). The device fields are set for ANT session
 * devices only.
 */
@JsonClass(generateAdapter = true)
data class OpenConnectionMessage(
        val action: String? = "open_connection",

        val user_id: Int,
        val club_id: Int,
        val username: String?,
        val user_thumbnail: String? = null,
        val timestamp: Int,
        val device_id: String? = null,
        val device_owner_id: Int? = null,
        val device_type: String? = null
)
