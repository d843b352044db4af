/*
 * Converts tracks to and from JSON through one Moshi adapter for lists of the session point model.
 * The GpsPoint overload first rebases each point on the first point and the session start, then
 * serializes through the model overload. toJsonModels undoes only the serialization, so the values
 * it returns are still relative.
 */
package velrato.android.gps_tracking.domain.model.gpspoint

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import velrato.android.common.data.unit.Timestamp

import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsPointJsonModel

/**
 * Writes a training session's GPS track (points relative to its start point) to the JSON text it
 * is stored in, and reads it back.
 */
object GpsPointJsonParser {

    private val adapter: JsonAdapter<List<TrainingSessionGpsPointJsonModel>> = Moshi.Builder().build()
        .adapter(Types.newParameterizedType(List::class.java, TrainingSessionGpsPointJsonModel::class.java))

    fun toJson(points: List<TrainingSessionGpsPointJsonModel>): String = adapter.toJson(points)

    /** The points relative to the first (the start point), their times in seconds after the session start. */
    fun toJson(points: List<GpsPoint>, startTimestamp: Timestamp): String {
        // points.first() throws on an empty list and point.time!! throws on an untimed point, so
        // the track must pass GpsPathValidator first.
        val start = points.first()
        return toJson(points.map { point ->
            TrainingSessionGpsPointJsonModel().apply {
                // Degree offsets are scaled by 100000: a point 0.00012 degrees north of the start
                // stores a lat of about 12, and the start point itself stores 0.
                lat = (point.lat - start.lat) * 100000
                lng = (point.lon - start.lon) * 100000
                alt = (point.altitude - start.altitude).toDouble()
                // Milliseconds become whole seconds after the start, truncated: a fix 2500 ms
                // after the start stores 2.
                ts = (point.time!! - startTimestamp.millis) / 1000
            }
        })
    }

    /**
     * Returns null for the JSON text null; malformed text makes Moshi throw.
     */
    fun toJsonModels(json: String): List<TrainingSessionGpsPointJsonModel>? = adapter.fromJson(json)
}
