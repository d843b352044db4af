package velrato.android.gps_tracking.domain.model.state

import velrato.android.common.data.unit.Timestamp
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint

/**
 * The state of a GPS tracking session: the track recorded since recording was activated, the latest
 * fix, the distance covered in meters and the session's start.
 */
data class GpsTrackingSessionState(
    val points: List<GpsPoint> = emptyList(),
    val lastPoint: GpsPoint? = null,
    val distance: Double = 0.0,
    val startTime: Timestamp? = null,
    val isRecording: Boolean = false,
    val isPaused: Boolean = false,
    val isDistanceFrozen: Boolean = false,
)
