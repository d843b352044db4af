package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model

import androidx.annotation.ColorInt

/**
 * One row of the body composition list: a metric type key (e.g. "fat"), its title, the value with
 * its unit, and the colour of the metric's slice in the chart.
 */
class BodyCompositionListItem(
    val bodyMetricType: String,
    val title: String,
    var valueText: String,
    @ColorInt val color: Int,
    var isClickable: Boolean = true
)
