/*
 * Builds placeholder rows for metrics that have no value yet.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model

import javax.inject.Inject

/** Makes the rows of the metrics that have no stored value yet: titled, with a dash for a value. */
class BodyCompositionListItemFactory @Inject constructor() {

    /**
     * The row keeps the default isClickable of true, so the list still reports taps on it.
     */
    fun createEmptyItem(bodyMetricType: String, title: String, color: Int): BodyCompositionListItem =
        BodyCompositionListItem(bodyMetricType, title, "-", color)
}
