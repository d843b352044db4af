/*
 * Counts the user's non-deleted activities per day inside a window that ends at the start of
 * tomorrow. It then fills in the days that have no rows, so the result always has one item per
 * day. The SQL rounds timestamps down to day starts itself, and the Kotlin side matches those
 * buckets to the expected day starts by their value in seconds.
 */
package velrato.android.virtuagym.presentation.widget.card.history.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.mapToList
import javax.inject.Inject

/**
 * Reads the user's activities per day from the local database for the history card.
 */
class HistoryCardRepository @Inject constructor() {

    @Inject lateinit var mapper: HistoryCardMapper
    @Inject lateinit var userDetails: UserDetails

    /**
     * The [days] days up to and including today, oldest first; a day without activities has
     * zero counts.
     */
    suspend fun getDays(days: Int): List<HistoryCardItem> = withContext(Dispatchers.IO) {
        // Today's start in seconds. The query compares the activity timestamps in seconds as well.
        val todayStart = Timestamp.now().withTime(0, 0, 0).getMillis() / 1000
        // For days = 7, from is six days before today's start and to is the start of tomorrow, so
        // the half-open range covers seven whole days.
        val from = todayStart - (days - 1) * SECONDS_PER_DAY
        val to = todayStart + SECONDS_PER_DAY
        // Integer division rounds each timestamp down to its day start, measured from from. For
        // example, from + 2 days + 3600 s maps to from + 172800. There is no ORDER BY, so the rows
        // can come back in any order; the loop below sets the order.
        val sql = "select $from + ((${ActivityTable.timestamp} - $from) / $SECONDS_PER_DAY) * $SECONDS_PER_DAY as ${HistoryCardMapper.COLUMN_DAY}," +
                " sum(${ActivityTable.done}) as ${HistoryCardMapper.COLUMN_DONE}, count(*) as ${HistoryCardMapper.COLUMN_TOTAL}" +
                " from actinst where ${ActivityTable.userId} = ? and ${ActivityTable.deleted} = 0" +
                " and ${ActivityTable.timestamp} >= ? and ${ActivityTable.timestamp} < ?" +
                " group by ${HistoryCardMapper.COLUMN_DAY}"
        val cursor = RawDatabaseOperation(sql, arrayOf(userDetails.getUserId().toString(), from.toString(), to.toString())).execute()
        // cursor.use closes the cursor even if mapping throws. The map keys are day starts in
        // seconds, the same values the loop computes.
        val found = cursor.use { it.mapToList(mapper) }.associateBy { it.timestamp.getMillis() / 1000 }
        (0 until days).map { index ->
            val day = from + index * SECONDS_PER_DAY
            // A day with no matching row gets zero counts, so the list length always equals days.
            found[day] ?: HistoryCardItem(Timestamp.fromSeconds(day), 0, 0)
        }
    }

    companion object {
        private const val SECONDS_PER_DAY = 86400L
    }
}
