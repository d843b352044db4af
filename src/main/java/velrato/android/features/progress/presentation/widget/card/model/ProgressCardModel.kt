/*
 * Builds a card's data for one metric type. It looks up the definition, sets up the time frame
 * selector with it and reads the selected frame. It then loads the active user's values since the
 * frame's first day and turns them into a graph map, a delta and a newest-first list. The selector
 * is initialized with the definition before its frame is read, and getLoadProgressCardData does
 * both itself.
 */
package velrato.android.features.progress.presentation.widget.card.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.graph.GraphDayEntries
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector
import javax.inject.Inject

/** Loads what a progress card shows of one body metric of the active user. */
class ProgressCardModel @Inject constructor() {

    @Inject
    lateinit var bodyMetricMapper: BodyMetricMapper

    @Inject
    lateinit var bodyMetricDefinitionRepository: BodyMetricDefinitionRepository

    @Inject
    lateinit var bodyMetricRepository: BodyMetricRepository

    @Inject
    lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var timeFrameSelector: TimeFrameSelector

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * A card's data: the values of the time frame newest first, the change from its first to its
     * latest value (null with fewer than two) and one graph value a day in the user's unit.
     */
    class ProgressCardData(
        val bodyMetricDefinition: BodyMetricDefinition,
        val timeFrame: TimeFrame,
        val bodyMetricEntries: List<BodyMetric>,
        val delta: Float?,
        val graphEntries: GraphDayEntries
    )

    /** The data of the metric of the type in the selected time frame; the type's definition must be stored. */
    suspend fun getLoadProgressCardData(type: String): ProgressCardData {
        /**
         * Throws NullPointerException when no definition of the type is stored.
         */
        val definition = bodyMetricDefinitionRepository.getByType(type)!!
        timeFrameSelector.initialize(definition)
        val timeFrame = timeFrameSelector.getSelectedTimeFrame()
        /**
         * Counts back from today inclusive. A 7-day frame gives daysFromNow(-6) at the start of
         * that day, so today and the six days before it. A frame of 0 or fewer days is raised to
         * 1, which covers today only.
         */
        val from = Timestamp.daysFromNow(1 - maxOf(timeFrame.days, 1)).withTime(0, 0, 0)
        val metrics = bodyMetricRepository.getSince(type, from, userDetails.getActiveUserId())
        val graphEntries = GraphDayEntries()
        /**
         * Each value is keyed by the start of its day, so values from the same day share one key.
         * Graph values are converted to the user's unit system, while the list and the delta keep
         * the stored values.
         */
        metrics.forEach { graphEntries[it.timestamp.withTime(0, 0, 0)] = bodyMetricUnitSystemConverter.convert(it.value, definition.unitType) }
        /**
         * Last minus first in the repository's order. Values 80, 79 and 78.5 give a delta of -1.5;
         * one value or none gives null.
         */
        val delta = if (metrics.size > 1) metrics.last().value - metrics.first().value else null
        /**
         * Reversed so the card gets the newest value first.
         */
        return ProgressCardData(definition, timeFrame, metrics.reversed(), delta, graphEntries)
    }
}
