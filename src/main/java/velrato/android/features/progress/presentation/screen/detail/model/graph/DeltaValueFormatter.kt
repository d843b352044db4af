/*
 * Formats the difference between two metric values with an explicit sign. The sign comes from the
 * raw delta, and only the magnitude is formatted. A duration is shown as whole seconds through
 * DurationFormatter. Any other type is converted to the user's unit and printed with the
 * increment's format and the unit label.
 */
package velrato.android.features.progress.presentation.screen.detail.model.graph

import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

/**
 * Shows a change of a body metric with its sign in the user's unit, e.g. "+1.5 kg" or "-2 cm";
 * durations as time, e.g. "-05:00".
 */
class DeltaValueFormatter @Inject constructor() {

    @Inject
    lateinit var durationFormatter: DurationFormatter

    @Inject
    lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter

    fun format(delta: Float, definition: BodyMetricDefinition): String {
        // Zero counts as a gain, so no change is shown with a plus sign.
        val sign = if (delta < 0f) "-" else "+"
        if (definition.unitType == BodyMetricDefinition.UnitType.DURATION) {
            return sign + durationFormatter.format(Duration(abs(delta).toLong(), TimeUnit.SECONDS))
        }
        // Only the magnitude is converted, so the converter never receives a negative value and
        // the sign is added once, in front.
        val value = bodyMetricUnitSystemConverter.convert(abs(delta), definition.unitType)
        val label = bodyMetricUnitSystemConverter.getUnitLabel(definition)
        return sign + String.format(Locale.getDefault(), definition.increment.format, value) + if (label.isEmpty()) "" else " $label"
    }
}
