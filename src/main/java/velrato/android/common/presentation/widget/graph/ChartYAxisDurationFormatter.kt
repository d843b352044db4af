/*
 * Converts a y-axis value into a Duration in seconds and formats it with the injected
 * DurationFormatter.
 */
package velrato.android.common.presentation.widget.graph

import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/** Labels a graph's y axis whose values are durations in seconds, e.g. 330 gives "05:30". */
class ChartYAxisDurationFormatter @Inject constructor() {

    @Inject
    lateinit var durationFormatter: DurationFormatter

    /**
     * toLong truncates, so 330.9 is treated as 330 seconds.
     */
    fun getFormattedValue(value: Float): String = durationFormatter.format(Duration(value.toLong(), TimeUnit.SECONDS))
}
