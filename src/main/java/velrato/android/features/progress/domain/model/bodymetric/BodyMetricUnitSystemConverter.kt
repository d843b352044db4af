/*
 * Converts stored metric values and picks unit labels according to the user's weight and height
 * settings. usesMetric decides this for each unit type, and both convert and getUnitLabel rely on
 * it. BodyMetricFactory compares against the label to convert input back to metric.
 */
package velrato.android.features.progress.domain.model.bodymetric

import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.conversion.LengthConverter
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import javax.inject.Inject

/**
 * Shows body metrics in the user's unit system: weights in kilograms or pounds as the user weighs,
 * lengths in centimetres or inches as the user measures; other unit types stay as stored.
 */
class BodyMetricUnitSystemConverter @Inject constructor() {

    @Inject
    lateinit var weightConverter: WeightConverter

    @Inject
    lateinit var distanceConverter: DistanceConverter

    @Inject
    lateinit var bodyMetricDefinitionRepository: BodyMetricDefinitionRepository

    @Inject
    lateinit var userDetails: UserDetails

    /** The stored (metric) value in the user's unit for the unit type. */
    fun convert(value: Float, unit: BodyMetricDefinition.UnitType): Float = when {
        // For example, a weight for a user whose weight unit is not KG goes through toLbs, while a
        // kilogram user gets the value unchanged.
        unit == BodyMetricDefinition.UnitType.WEIGHT && !usesMetric(unit) -> weightConverter.toLbs(value)
        unit == BodyMetricDefinition.UnitType.LENGTH && !usesMetric(unit) -> LengthConverter.toInches(value)
        else -> value
    }

    /**
     * Unit types other than weight and length always get unitMetric.
     */
    fun getUnitLabel(definition: BodyMetricDefinition): String =
        if (usesMetric(definition.unitType)) definition.unitMetric else definition.unitImperial

    /**
     * Weight follows the user's weight unit and length the height unit; any other type counts as
     * metric.
     */
    private fun usesMetric(unit: BodyMetricDefinition.UnitType): Boolean = when (unit) {
        BodyMetricDefinition.UnitType.WEIGHT -> userDetails.weight.unit == WeightUnit.KG
        BodyMetricDefinition.UnitType.LENGTH -> userDetails.height.unit == HeightUnit.CM
        else -> true
    }
}
