/*
 * Builds unsaved BodyMetric values for the active user, with local and remote id 0. A device
 * reading is taken as already metric and only needs its unit type looked up. A manual entry is
 * converted from the user's unit back to metric, using BodyMetricUnitSystemConverter to tell
 * whether that unit is metric.
 */
package velrato.android.features.progress.domain.model.bodymetric

import kotlinx.coroutines.runBlocking
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.LengthConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import javax.inject.Inject

/**
 * Makes new body metrics of the active user, not stored yet (local and remote id 0). Values are
 * stored in metric units.
 */
class BodyMetricFactory @Inject constructor() {

    @Inject
    lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var bodyMetricDefinitionRepository: BodyMetricDefinitionRepository

    /** A value a device measured, already in metric units; the unit type is the type's definition's. */
    fun create(type: String, value: Float, timestamp: Timestamp): BodyMetric {
        // runBlocking blocks the calling thread until the definition lookup ends; a type without a
        // definition gets DIMENSION_LESS.
        val unit = runBlocking { bodyMetricDefinitionRepository.getByType(type) }?.unitType
            ?: BodyMetricDefinition.UnitType.DIMENSION_LESS
        return BodyMetric(0, 0, userDetails.getActiveUserId().toLong(), type, value, timestamp, false, unit)
    }

    /** A value entered in the user's unit of the definition, brought back to metric units. */
    fun create(definition: BodyMetricDefinition, value: Float, timestamp: Timestamp, manual: Boolean): BodyMetric {
        // When the user's label is the metric one, the value is kept. Otherwise a weight is read
        // as pounds and converted to kilograms, a length goes through
        // LengthConverter.toCentimeters, and other types stay as entered. For example, a user who
        // weighs in pounds and enters 150 stores toKilograms of 150 lbs.
        val metricValue = if (bodyMetricUnitSystemConverter.getUnitLabel(definition) == definition.unitMetric) {
            value
        } else when (definition.unitType) {
            BodyMetricDefinition.UnitType.WEIGHT -> bodyMetricUnitSystemConverter.weightConverter.toKilograms(Weight(value, WeightUnit.LBS))
            BodyMetricDefinition.UnitType.LENGTH -> LengthConverter.toCentimeters(value)
            else -> value
        }
        return BodyMetric(0, 0, userDetails.getActiveUserId().toLong(), definition.type, metricValue, timestamp, manual, definition.unitType)
    }
}
