/*
 * Converts heart-rate samples to and from a JSON array that stores each sample's time as an offset
 * in seconds. One Moshi adapter, built when the parser is created, serves both directions. toJson
 * and parse must be given the same start, or every sample shifts by the difference.
 */
package velrato.android.activity_core.domain.model.activityheartratesession

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionHeartRateJsonModel
import velrato.android.features.heartrate.domain.model.HeartRate

/**
 * Writes a training session's heart rates to the JSON text it stores them in (the server's
 * heart_rates): each sample's beats per minute and its seconds after the session start (or after
 * the first sample when the session has no start).
 */
class HeartRateJsonParser {

    private val adapter: JsonAdapter<List<TrainingSessionHeartRateJsonModel>> = Moshi.Builder().build()
        .adapter(Types.newParameterizedType(List::class.java, TrainingSessionHeartRateJsonModel::class.java))

    fun toJson(heartRates: List<HeartRate>, startTimestamp: Timestamp?): String {
        // Example: a start at 1000 s and samples at 1005 s and 1010 s give ts values of 5 and 10.
        // With no start and no samples, the start is 0.
        val start = (startTimestamp ?: heartRates.firstOrNull()?.timestamp)?.seconds ?: 0L
        return adapter.toJson(heartRates.map { heartRate ->
            TrainingSessionHeartRateJsonModel().apply {
                bpm = heartRate.value
                ts = heartRate.timestamp.seconds - start
            }
        })
    }

    /** The heart rates of toJson's text, each back at its own time from startTimestamp. */
    fun parse(json: String?, startTimestamp: Timestamp?): List<HeartRate> {
        if (json.isNullOrEmpty()) return emptyList()
        // Without a start, each offset is taken as an absolute count of seconds.
        val start = startTimestamp?.seconds ?: 0L
        return adapter.fromJson(json).orEmpty().map { HeartRate(it.bpm, Timestamp.fromSeconds(start + it.ts)) }
    }
}
