package velrato.android.features.heartrate.domain.model

import velrato.android.common.data.unit.Timestamp

/**
 * One heart rate sample: the beats per minute measured at the timestamp.
 */
data class HeartRate(val value: Int, val timestamp: Timestamp)
