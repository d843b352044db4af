/*
 * Builds chart slices from body metrics, one slice per metric in input order. Each slice's value
 * is the metric's value after conversion by the definition's unit type.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter

import android.content.Context
import androidx.core.content.ContextCompat
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionColors
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart.PieChartItem
import javax.inject.Inject

/**
 * Turns the percentage metrics (fat, muscle, bone, water) into chart slices. Metrics without a
 * definition are left out; the slices keep the order of the given metrics.
 */
class PieChartItemMapper @Inject constructor() {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var unitSystemConverter: BodyMetricUnitSystemConverter

    @Inject
    lateinit var definitionRepository: BodyMetricDefinitionRepository

    /**
     * The definitions are looked up one after another. A metric without a definition is skipped,
     * e.g. [fat, muscle_perc] with no muscle_perc definition gives one slice.
     */
    suspend fun map(metrics: List<BodyMetric>): List<PieChartItem> = metrics.mapNotNull { metric ->
        val definition = definitionRepository.getByType(metric.typeKey) ?: return@mapNotNull null
        // The colour is resolved through BodyCompositionColors, like the list rows, so a slice
        // matches its row's dot.
        PieChartItem(
            metric.typeKey,
            unitSystemConverter.convert(metric.value, definition.unitType),
            ContextCompat.getColor(context, BodyCompositionColors.colorRes(metric.typeKey))
        )
    }
}
