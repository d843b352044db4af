package velrato.android.common.data

import velrato.android.common.data.unit.Timestamp

import kotlin.math.ceil

abstract class ListSquasher<T> {

    /**
     * Squash a list into a smaller one via grouping and averaging the elements.
     *
     * The time span of the list is divided into periods of equal length, one per bucket,
     * and the elements of a period are squashed into a single element.
     *
     * For up to [getBucketSize] data points, the list is only filtered for duplicate timestamps.
     *
     * @param listToSquash: The list we are going to squash.
     * @return Returns a trimmed version of the incoming list.
     */
    open fun squash(listToSquash: List<T>): List<T> {

        // Up to getBucketSize() items, order is kept and only the first item per timestamp
        // survives.
        if (listToSquash.size <= getBucketSize()) {
            // The incoming list is already small enough, all we are doing is filtering for duplicate timestamps:
            val timestampsSeen = HashSet<Long>()
            val result = ArrayList<T>()
            for (item in listToSquash) {
                if (timestampsSeen.add(getTimestamp(item).getSeconds())) {
                    // Only add this item if we did not see it's timestamp before:
                    result.add(item)
                }
            }
            return result
        }

        // The incoming list has more elements than we can show - squash it:
        val startEpoch = getTimestamp(listToSquash[0]).getSeconds()
        // This assumes the list is sorted by ascending timestamp, since the first and last items
        // define the span.
        val span = getTimestamp(listToSquash[listToSquash.size - 1]).getSeconds() - startEpoch

        // Each period spans ceil(span / bucketSize) seconds, e.g. a 1000 s span over 300 buckets
        // gives 4 s periods, so there are at most bucketSize periods.
        val shortPeriod = ceil(span.toFloat() / getBucketSize().toFloat()).toInt().toLong()

        // some initial values for the loop:
        val result = ArrayList<T>() // the list we are going to return
        val itemsInCurrentPeriod = ArrayList<T>() // collect elements here while we are cycling through a period of time
        val periodsStartEpoch = getTimestamp(listToSquash[0]).getSeconds()
        var beginningOfNextPeriodSeconds = periodsStartEpoch + shortPeriod // anything before this point is considered to be part of the current "period"
        var daysIndexer = 1

        // Iterate through all elements of the incoming list and calculate an average point per period
        for (item in listToSquash) {
            val timeOfCurrentPoint = getTimestamp(item).getSeconds()

            if (timeOfCurrentPoint < beginningOfNextPeriodSeconds) {
                // This point is in the current short period, collect it
                itemsInCurrentPeriod.add(item)
            } else {
                // The current point is outside the current short period, squash what we have so far and start over with the next short period:
                result.add(squashGroup(itemsInCurrentPeriod, Timestamp.fromSeconds(beginningOfNextPeriodSeconds)))

                // calculate the time of the next average
                daysIndexer += ((timeOfCurrentPoint - beginningOfNextPeriodSeconds).toInt().toFloat() / shortPeriod.toFloat()).toInt() + 1
                // Periods stay aligned to the first timestamp: periodsStartEpoch plus a whole
                // number of periods, so empty stretches are skipped rather than emitting empty
                // groups.
                beginningOfNextPeriodSeconds = daysIndexer * shortPeriod + periodsStartEpoch

                // start collecting elements for the next short period:
                itemsInCurrentPeriod.clear()
                itemsInCurrentPeriod.add(item)
            }
        }

        // The elements collected for the last period are squashed and added to the result
        result.add(squashGroup(itemsInCurrentPeriod, Timestamp.fromSeconds(beginningOfNextPeriodSeconds)))
        return result
    }

    /**
     * @return Get the maximum size of the squashed list.
     */
    abstract fun getBucketSize(): Int

    /**
     * @return Returns an item of the squashed list. The returned item should represent the average of the grouped ones.
     */
    abstract fun squashGroup(items: List<T>, epoch: Timestamp): T

    protected abstract fun getTimestamp(item: T): Timestamp
}
