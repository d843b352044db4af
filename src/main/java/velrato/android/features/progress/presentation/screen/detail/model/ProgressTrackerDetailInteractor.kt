/*
 * Loads a metric's values for the detail screen and turns them into one graph point a day.
 * getGraphDayEntries reads from the repository through a cache keyed by type and frame length. It
 * keeps the list it read in bodyMetrics for the list and graph items, and converts each value to
 * the user's unit. The selection list is filled and emptied by its callers; this class only
 * exposes it and its size.
 */
package velrato.android.features.progress.presentation.screen.detail.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.widget.graph.GraphDayEntries
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import javax.inject.Inject

/**
 * The data of a body metric's detail screen: the active user's values in the chosen time frame,
 * one graph value a day, and the values the user selected in the list.
 */
class ProgressTrackerDetailInteractor @Inject constructor() {

    @Inject
    lateinit var bodyMetricDefinitionRepository: BodyMetricDefinitionRepository

    @Inject
    lateinit var bodyMetricRepository: BodyMetricRepository

    @Inject
    lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    @JvmField
    var bodyMetricDataMapper: BodyMetricDataMapper? = null

    /** The values read, by metric type and time frame; cleared to read them again. */
    val cache = HashMap<String, List<BodyMetric>>()

    /** The values of the last time frame read, oldest first. */
    var bodyMetrics: List<BodyMetric> = emptyList()
        /**
         * Set only by getGraphDayEntries, including from the cache, so it always holds the list
         * for the frame read last.
         */
        private set

    /**
     * Filled and emptied by callers; selectedCount just reads its size.
     */
    val selectedBodyMetrics: MutableList<BodyMetric> = mutableListOf()

    fun selectedCount(): Int = selectedBodyMetrics.size

    /**
     * Looks up the active user id at call time, not once per interactor.
     */
    suspend fun getLatestBodyMetric(type: String): BodyMetric? = bodyMetricRepository.getLatest(type, userDetails.getActiveUserId())

    /**
     * The values of the definition in the time frame (its days up to today); each day's graph value
     * is its latest, in the user's unit. Null when there is none.
     */
    suspend fun getGraphDayEntries(definition: BodyMetricDefinition, timeFrame: TimeFrame): GraphDayEntries? {
        // This is the start of the frame's first day. For 30 days it is 29 days ago at 00:00, so
        // today counts as the thirtieth day. A frame of 0 or fewer days is treated as 1, which
        // means today only.
        val from = Timestamp.daysFromNow(1 - maxOf(timeFrame.days, 1)).withTime(0, 0, 0)
        // getOrPut reads the repository only on a miss. A cached list is reused even after the day
        // changes, until cache is cleared.
        bodyMetrics = cache.getOrPut("${definition.type}:${timeFrame.days}") {
            bodyMetricRepository.getSince(definition.type, from, userDetails.getActiveUserId())
        }
        if (bodyMetrics.isEmpty()) {
            return null
        }
        val entries = GraphDayEntries()
        // Values on the same day map to the same key after withTime(0, 0, 0), so each later value
        // overwrites the earlier one. With the list oldest first, every day keeps its latest
        // value.
        bodyMetrics.forEach { entries[it.timestamp.withTime(0, 0, 0)] = bodyMetricUnitSystemConverter.convert(it.value, definition.unitType) }
        return entries
    }
}
