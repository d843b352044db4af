/*
 * Turns a stored body metric into the text shown for its value. A duration skips unit conversion
 * and goes through DurationFormatter as whole seconds. Any other type is converted by
 * BodyMetricUnitSystemConverter to the user's unit system, printed with the format string of the
 * definition's increment, and followed by the unit label if there is one.
 */
package velrato.android.features.progress.presentation.screen.detail.model

import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Shows a body metric's value in the user's unit with its label, e.g. "80.5 kg"; durations (stored
 * in seconds) as time, e.g. "07:30".
 */
class BodyMetricValueUnitFormatter @Inject constructor() {

    @Inject
    lateinit var durationFormatter: DurationFormatter

    @Inject
    lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter

    fun toValueUnitString(bodyMetric: BodyMetric, definition: BodyMetricDefinition): String {
        if (definition.unitType == BodyMetricDefinition.UnitType.DURATION) {
            // toLong drops any fraction of a second, so a stored 450.9 is shown as 450 seconds.
            return durationFormatter.format(Duration(bodyMetric.value.toLong(), TimeUnit.SECONDS))
        }
        val value = bodyMetricUnitSystemConverter.convert(bodyMetric.value, definition.unitType)
        val label = bodyMetricUnitSystemConverter.getUnitLabel(definition)
        // Formatted with the default locale, so the decimal mark follows the device, for example a
        // comma in a German locale. An empty label adds no trailing space.
        return String.format(Locale.getDefault(), definition.increment.format, value) + if (label.isEmpty()) "" else " $label"
    }
}
