/*
 * Pairs one metric definition with a mutable selection flag; the same class fills both the
 * selector's full list and its search list.
 */
package velrato.android.features.progress.presentation.screen.selector.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition

/** A body metric the user can pick for the progress graphs (view type 1 of the selector's lists). */
class BodyMetricsListItem(val bodyMetricDefinition: BodyMetricDefinition, var isSelected: Boolean) : ListItem {

    /**
     * Taken from the hash of the metric's type, so a search item and a list item of the same
     * metric share an id.
     */
    override val uniqueId: Long
        get() = bodyMetricDefinition.type.hashCode().toLong()

    override fun getViewType(): Int = 1
}
