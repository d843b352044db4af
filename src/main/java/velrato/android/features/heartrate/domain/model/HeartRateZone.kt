/*
 * Maps a heart rate to one of five zones by its whole-number percentage of the maximum, and each
 * zone carries its colour resource.
 */
package velrato.android.features.heartrate.domain.model

import androidx.annotation.ColorRes
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The five training zones, in rising order; each starts at a percentage of the maximum heart
 * rate.
 */
enum class HeartRateZone(val rangeStart: Int, @ColorRes val colorResId: Int) {
    EASY(50, R.color.heart_rate_zone_easy),
    LIGHT(60, R.color.heart_rate_zone_light),
    MODERATE(70, R.color.heart_rate_zone_moderate),
    HIGH(80, R.color.heart_rate_zone_high),
    MAX(90, R.color.heart_rate_zone_max);

    companion object {

        /** The highest zone the heart rate reaches; below the first zone it still counts as EASY. */
        fun fromHeartRate(heartRate: Int, maxHeartRate: Int): HeartRateZone {
            // Integer division truncates: 179 of 200 gives 89, so the zone is HIGH, not MAX.
            val percentage = heartRate * 100 / maxHeartRate
            // Relies on the entries being declared in rising order, so the last match is the
            // highest.
            return values().lastOrNull { it.rangeStart <= percentage } ?: EASY
        }
    }
}
