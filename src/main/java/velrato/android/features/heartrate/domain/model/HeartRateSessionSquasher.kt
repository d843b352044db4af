/*
 * Keeps the first sample of each run of equal values and adds the final sample back if it was
 * dropped.
 */
package velrato.android.features.heartrate.domain.model

/**
 * Thins a heart rate session for storing: a sample repeating the value before it is dropped, the
 * last sample is kept so the session keeps its length.
 */
class HeartRateSessionSquasher {

    fun squash(heartRates: List<HeartRate>): List<HeartRate> {
        val squashed = heartRates.filterIndexed { index, heartRate ->
            index == 0 || heartRates[index - 1].value != heartRate.value
        }
        // The emptiness check comes first because last() throws on an empty list. Example:
        // 70,70,72,72 keeps the first 70 and the first 72, then appends the last 72.
        return if (heartRates.isNotEmpty() && squashed.last() !== heartRates.last()) {
            squashed + heartRates.last()
        } else {
            squashed
        }
    }
}
