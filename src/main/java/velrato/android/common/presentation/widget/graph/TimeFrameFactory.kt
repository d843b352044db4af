/*
 * Builds the fixed list of graph time frames, with names from ResourceRetriever and fixed day
 * counts, except the last, whose count comes from the caller.
 */
package velrato.android.common.presentation.widget.graph

import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The time frames a progress graph offers: the last week, month, three months, year, and all the
 * days since the first value (allDays).
 */
class TimeFrameFactory @Inject constructor() {
    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Returns a new list on each call, in this order, with allDays used as given. With 20 days of
     * data, the last frame spans fewer days than the month frame before it.
     */
    fun getTimeFrames(allDays: Int): List<TimeFrame> = listOf(
        TimeFrame(resourceRetriever.getString(R.string.time_frame_week), 7),
        TimeFrame(resourceRetriever.getString(R.string.time_frame_month), 30),
        TimeFrame(resourceRetriever.getString(R.string.time_frame_three_months), 90),
        TimeFrame(resourceRetriever.getString(R.string.time_frame_year), 365),
        TimeFrame(resourceRetriever.getString(R.string.time_frame_all), allDays)
    )
}
