/*
 * Converts a distance given in kilometres into the user's chosen unit for the statistics total.
 */
package velrato.android.virtuagym.presentation.widget.activitystatisticstotal

import androidx.lifecycle.Lifecycle
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.domain.conversion.DistanceConverter
import javax.inject.Inject

/** Gives the total distance of the statistics in the user's distance unit. */
class ActivityStatisticsTotalPresenter @Inject constructor() {

    @Inject
    lateinit var lifecycle: Lifecycle

    /**
     * Also read by ActivityStatisticsTotalView to pick the unit name shown after the number.
     */
    @Inject
    lateinit var distanceUnit: DistanceUnit

    @Inject
    lateinit var distanceConverter: DistanceConverter

    /** The distance in kilometres, converted to miles when the user counts in miles. */
    fun totalDistance(kilometers: Float): Float =
        if (distanceUnit == DistanceUnit.MILES) distanceConverter.kmToMiles(kilometers) else kilometers
}
