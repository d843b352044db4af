/*
 * Builds everything the body composition card displays, in one suspend call. It takes the active
 * user's latest value for each composition metric and returns null when none exists. Otherwise it
 * maps those metrics into list rows and pie chart parts, takes the water value from among them,
 * and formats the latest weight with its metric definition. Only the metrics that were found feed
 * these outputs, so a metric that was never measured leaves no row and no pie part, and a missing
 * water value comes out as zero.
 */
package velrato.android.virtuagym.presentation.widget.card.bodycomposition.model

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemFactory
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemMapper
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter.PieChartItemMapper
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart.PieChartItem

import javax.inject.Inject

/**
 * The body composition card's data: the user's latest measurement of each body composition metric,
 * as list rows and pie chart parts, with the water level and the latest weight.
 */
class BodyCompositionInteractor @Inject constructor() {

    @Inject lateinit var pieChartItemMapper: PieChartItemMapper
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var listItemMapper: BodyCompositionListItemMapper
    @Inject lateinit var listItemFactory: BodyCompositionListItemFactory
    @Inject lateinit var valueUnitFormatter: BodyMetricValueUnitFormatter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var bodyMetricRepository: BodyMetricRepository
    @Inject lateinit var bodyMetricDefinitionRepository: BodyMetricDefinitionRepository
    @Inject lateinit var unitSystemConverter: BodyMetricUnitSystemConverter

    /**
     * Result handed to the card presenter; listItems goes on as a mutable list to the view's
     * showBodyMetrics, and weightText is empty when the weight can't be formatted.
     */
    class BodyCompositionCardData(
        val listItems: MutableList<BodyCompositionListItem>,
        val pieChartItems: List<PieChartItem>,
        val waterPercentage: Float,
        val weightText: String
    )

    /** Null while none of the body composition metrics was ever measured. */
    suspend fun getBodyComposition(): BodyCompositionCardData? {
        val userId = userDetails.getActiveUserId()
        /**
         * mapNotNull drops types with no measurement and keeps the rest in COMPOSITION_TYPES
         * order; with only fat and bodywater stored, metrics holds those two, fat first.
         */
        val metrics: List<BodyMetric> = COMPOSITION_TYPES.mapNotNull { bodyMetricRepository.getLatest(it, userId) }
        if (metrics.isEmpty()) {
            return null
        }
        /**
         * Weight is read only after the check above, so a user with a weight but no composition
         * values still gets null.
         */
        val weight = bodyMetricRepository.getLatest(WEIGHT, userId)
        val weightDefinition = bodyMetricDefinitionRepository.getByType(WEIGHT)
        /**
         * Formatting needs both the latest weight and its definition; if either is missing, the
         * card gets an empty weight text.
         */
        val weightText = if (weight != null && weightDefinition != null) {
            valueUnitFormatter.toValueUnitString(weight, weightDefinition)
        } else {
            ""
        }
        return BodyCompositionCardData(
            listItems = metrics.mapNotNull { listItemMapper.createListItem(it) }.toMutableList(),
            pieChartItems = pieChartItemMapper.map(metrics),
            waterPercentage = metrics.firstOrNull { it.typeKey == WATER }?.value ?: 0f,
            weightText = weightText
        )
    }

    companion object {
        private const val WEIGHT = "weight"
        private const val WATER = "bodywater"

        /** The metrics the card shows, in the card's order. */
        private val COMPOSITION_TYPES = listOf("muscle_perc", "fat", WATER, "bonemass_percent")
    }
}
