/*
 * Wraps one logged metric for the list, with view type 1 and the metric id as its unique id.
 * isSelected is its only mutable state, and the list delegate flips it on tap.
 */
package velrato.android.features.progress.presentation.screen.detail.view.list

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition

/** A logged value in the detail list; an editable one can be selected to edit or delete it. */
class ProgressDetailListItem(
    val bodyMetricDefinition: BodyMetricDefinition,
    val bodyMetric: BodyMetric,
    val isEditable: Boolean
) : ListItem {

    var isSelected = false

    override val uniqueId: Long
        get() = bodyMetric.id

    override fun getViewType(): Int = 1
}
