/*
 * Maps the values of a measurement one key at a time into BodyMetric objects. The unit type comes
 * from a fixed set of mass keys, and each metric is stamped with the current time.
 */
package velrato.android.virtuagym.presentation.screen.measurement.result.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import javax.inject.Inject

/**
 * Turns one value of an Onyx measurement into a body metric of the active user, taken now and
 * not entered by hand. Masses are weights, the rest has no dimension.
 */
class NeoHealthOnyxMeasurementMapper @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    /** Null for a value that is not a number. */
    fun toBodyMetric(typeKey: String, value: Number): BodyMetric? {
        val floatValue = value.toFloat()
        // Infinite values still pass; only NaN is dropped.
        if (floatValue.isNaN()) {
            return null
        }
        // For example, "fat_mass" gets WEIGHT and "bmi" gets DIMENSION_LESS. Keys are compared
        // exactly, case included.
        val unit = if (typeKey in weightKeys) BodyMetricDefinition.UnitType.WEIGHT else BodyMetricDefinition.UnitType.DIMENSION_LESS
        return BodyMetric(0L, 0L, userDetails.activeUserId.toLong(), typeKey, floatValue, Timestamp.now(), false, unit)
    }

    companion object {
        private val weightKeys = setOf("weight", "fat_mass", "fat_free_mass", "musclemass", "bonemass")
    }
}
