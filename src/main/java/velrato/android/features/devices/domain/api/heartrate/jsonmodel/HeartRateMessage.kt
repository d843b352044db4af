/*
 * Holds one heart rate reading with user id, club id and maximum heart rate percentage. The action
 * field defaults to send_heart_rate.
 */
package velrato.android.features.devices.domain.api.heartrate.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeartRateMessage(
        val action: String? = "send_heart_rate",

        var heart_rate: Int,
        var user_id: Int,
        var club_id: Int,
        var max_heart_rate_percentage: Int
)
