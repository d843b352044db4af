/*
 * Holds one body metric definition: its identifier, display name, unit type with metric and
 * imperial labels, sort order, the default, range and step used when picking a value, and pro-only
 * and read-only flags.
 */
package velrato.android.features.progress.domain.model.bodymetricdefinition

import velrato.android.common.presentation.widget.picker.Increment

class BodyMetricDefinition(
    val type: String,
    val name: String,
    val unitType: UnitType,
    val unitMetric: String,
    val unitImperial: String,
    val order: Int,
    val defaultValue: Float,
    val min: Float,
    val max: Float,
    val increment: Increment,

    val proOnly: Boolean,
    val readOnly: Boolean
) {
    companion object {}

    enum class UnitType(val value: Int) {
        DIMENSION_LESS(0),
        WEIGHT(1), LENGTH(2),
        DURATION(3);

        class UnsupportedUnitType(message: String?) : Exception(message)

        companion object {
            /**
             * Looks up by position in declaration order, which lines up with each value only while
             * the constants stay 0 to 3 in order; e.g. 2 gives LENGTH, and 4 or -1 throws
             * UnsupportedUnitType.
             */
            fun fromValue(value: Int): UnitType {
                return try {
                    UnitType.values()[value]
                } catch (e: IndexOutOfBoundsException) {
                    throw UnsupportedUnitType("No support for unit type : $value")
                }
            }
        }
    }
}
