/*
 * Holds the list of graph time frames and the one the user picked. init builds the frames with an
 * all-time length of 0. initialize rebuilds them once the first value of a metric is known. The
 * selection is a bare index into timeFrames, so the list must be built before getSelectedTimeFrame
 * is read.
 */
package velrato.android.features.progress.presentation.screen.detail.model.graph

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.common.presentation.widget.graph.TimeFrameFactory
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import javax.inject.Inject

/**
 * The time frame a progress graph shows, picked by the user; the last month until then. The last
 * frame spans all the days since the first value of the metric shown.
 */
class TimeFrameSelector @Inject constructor() {

    @Inject
    lateinit var timeFrameFactory: TimeFrameFactory

    @Inject
    lateinit var bodyMetricRepository: BodyMetricRepository

    @Inject
    lateinit var userDetails: UserDetails

    var timeFrames: List<TimeFrame> = emptyList()
        private set
    /**
     * Index 1 is selected until selectPosition is called. It is left as is when initialize
     * rebuilds the list.
     */
    private var selectedIndex = 1

    @Inject
    fun init() {
        timeFrames = timeFrameFactory.getTimeFrames(0)
    }

    /** Sizes the all-time frame to the definition's values of the active user. */
    suspend fun initialize(definition: BodyMetricDefinition) {
        // The first element of the list read from Timestamp(0) is taken as the metric's earliest
        // value for the active user.
        val first = bodyMetricRepository.getSince(definition.type, Timestamp(0), userDetails.getActiveUserId()).firstOrNull()
        // The length counts both end days: a first value 9 days before today gives 10. No values
        // give 0, the same as init.
        timeFrames = timeFrameFactory.getTimeFrames(first?.timestamp?.daysBetween(Timestamp.today())?.plus(1) ?: 0)
    }

    fun getTimeFrameNames(): List<String> = timeFrames.map { it.name }

    fun getSelectedTimeFrameIndex(): Int = selectedIndex

    fun selectPosition(position: Int) {
        // The position is stored as given, and getSelectedTimeFrame later reads it as an index
        // into timeFrames.
        selectedIndex = position
    }

    fun getSelectedTimeFrame(): TimeFrame = timeFrames[selectedIndex]
}
