package velrato.android.features.devices.domain.api.heartrate.jsonmodel

import com.squareup.moshi.JsonClass

/**
 * Tells the heart rate socket the [HeartRateStatus.value] of one user's connection.
 */
@JsonClass(generateAdapter = true)
data class StatusMessage(
        val status: String,
        val user_id: Int,
        val club_id: Int,
        val action: String? = "send_status"
)
