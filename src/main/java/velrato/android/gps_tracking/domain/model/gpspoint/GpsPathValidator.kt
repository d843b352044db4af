/*
 * Rejects tracks with fewer than two points or any point without a time. GpsPointJsonParser's
 * track writer uses every point's time with !!.
 */
package velrato.android.gps_tracking.domain.model.gpspoint

/**
 * A GPS track gives a distance when it holds at least two points, each with its time.
 */
object GpsPathValidator {

    fun isValid(points: List<GpsPoint>): Boolean = points.size >= 2 && points.all { it.time != null }
}
