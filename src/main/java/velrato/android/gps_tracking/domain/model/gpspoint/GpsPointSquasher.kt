/*
 * Removes consecutive duplicate points from a track while keeping the original final point.
 */
package velrato.android.gps_tracking.domain.model.gpspoint

/**
 * Thins a GPS track for storing: a point at the same place as the one before it is dropped, the
 * last point is kept so the track keeps its length in time.
 */
class GpsPointSquasher {

    fun squash(points: List<GpsPoint>): List<GpsPoint> {
        // Each point is compared only with its predecessor in the input, and time is ignored, so
        // A, A, A keeps just the first A.
        val squashed = points.filterIndexed { index, point ->
            index == 0 || points[index - 1].let { it.lat != point.lat || it.lon != point.lon || it.altitude != point.altitude }
        }
        // The identity check !== re-adds the final point when it was dropped as a duplicate: for
        // A, B, B' where B' equals B, the result is A, B, B'. An empty input returns an empty
        // list.
        return if (points.isNotEmpty() && squashed.last() !== points.last()) {
            squashed + points.last()
        } else {
            squashed
        }
    }
}
