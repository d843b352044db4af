/*
 * Serializes the absolute start point, the origin that GpsPointJsonParser's relative track points
 * are measured from. The point's time is not written.
 */
package velrato.android.gps_tracking.domain.model.gpspoint

import com.squareup.moshi.Moshi
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsStartPointJsonModel

/**
 * Writes a training session's GPS start point to the JSON text it is stored in.
 */
object GpsStartPointJsonParser {

    private val adapter = Moshi.Builder().build().adapter(TrainingSessionGpsStartPointJsonModel::class.java)

    fun toJson(point: GpsPoint): String = adapter.toJson(TrainingSessionGpsStartPointJsonModel().apply {
        lat = point.lat
        lng = point.lon
        alt = point.altitude.toDouble()
    })
}
