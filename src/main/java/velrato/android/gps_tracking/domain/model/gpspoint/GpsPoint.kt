/*
 * Holds one fix and measures the distance to another with the platform's Location.distanceBetween,
 * adding altitude change when asked.
 */
package velrato.android.gps_tracking.domain.model.gpspoint

import android.location.Location
import kotlin.math.sqrt

/**
 * A location fix of a GPS track: latitude and longitude in degrees, altitude in meters and the
 * time of the fix.
 */
data class GpsPoint(val lat: Double, val lon: Double, val altitude: Int, val time: Long?) {

    /**
     * The distance in meters over the earth's surface to the other point; with withAltitude, the
     * climb or descent between them counts too.
     */
    fun distanceTo(other: GpsPoint, withAltitude: Boolean): Double {
        // distanceBetween writes the distance into the array's first slot.
        val results = FloatArray(1)
        Location.distanceBetween(lat, lon, other.lat, other.lon, results)
        val flat = results[0].toDouble()
        if (!withAltitude) {
            return flat
        }
        val climb = (other.altitude - altitude).toDouble()
        // Combines the two distances by Pythagoras: 30 m over the ground with a 40 m climb gives
        // sqrt(900 + 1600) = 50 m.
        return sqrt(flat * flat + climb * climb)
    }
}
