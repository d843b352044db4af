/*
 * Carries everything a bind of the graph row needs, with view type 0 so the adapter picks the
 * graph delegate.
 */
package velrato.android.features.progress.presentation.screen.detail.view.list

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.graph.GraphDayEntries
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition

/** The head of the detail list: the latest value, the change in the time frame and its graph. */
class ProgressDetailGraphItem(
    val bodyMetricDefinition: BodyMetricDefinition,
    val latest: BodyMetric?,
    val bodyMetrics: List<BodyMetric>,
    val graphDayEntries: GraphDayEntries,
    val isEditable: Boolean,
    val timeFrame: TimeFrame
) : ListItem {

    /**
     * A fixed id for the single head row; list items use their metric ids instead.
     */
    override val uniqueId: Long
        get() = -1L

    override fun getViewType(): Int = 0
}
