package velrato.android.features.devices.domain.api.heartrate.jsonmodel

/**
 * Tells the heart rate socket the [HeartRateStatus.value] of one user's connection.
 */
data class StatusMessage(
        val status: String,
        val user_id: Int,
        val club_id: Int,
        val action: String? = "send_status"
)
