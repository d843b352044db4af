/*
 * Builds a list row from a stored metric in three steps: it looks up the metric's definition,
 * formats the value with the definition's unit, and resolves the type's colour. A row whose metric
 * has no definition is dropped by the caller's mapNotNull.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model

import android.content.Context
import androidx.core.content.ContextCompat
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter
import javax.inject.Inject

/** Turns a stored body metric into a list row, titled and formatted by the metric's definition. */
class BodyCompositionListItemMapper @Inject constructor() {

    /**
     * Used only to turn the colour resource into a colour int.
     */
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var definitionRepository: BodyMetricDefinitionRepository

    @Inject
    lateinit var valueUnitFormatter: BodyMetricValueUnitFormatter

    /** Null when the metric's type has no definition (nothing to title or format it with). */
    suspend fun createListItem(metric: BodyMetric): BodyCompositionListItem? {
        // A suspending lookup that runs once per metric. A null definition ends the mapping before
        // anything is formatted.
        val definition = definitionRepository.getByType(metric.typeKey) ?: return null
        // The colour comes from BodyCompositionColors, the same source the chart slices use, so a
        // row's dot matches its slice.
        return BodyCompositionListItem(
            metric.typeKey,
            definition.name,
            valueUnitFormatter.toValueUnitString(metric, definition),
            ContextCompat.getColor(context, BodyCompositionColors.colorRes(metric.typeKey))
        )
    }
}
