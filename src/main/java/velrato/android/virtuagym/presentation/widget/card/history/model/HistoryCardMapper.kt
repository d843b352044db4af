/*
 * Turns one cursor row into a history day by reading three named columns. The day start is read as
 * seconds through Timestamp.fromSeconds, and the two counts are read as ints.
 */
package velrato.android.virtuagym.presentation.widget.card.history.model

import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/**
 * Maps a row of the history query (a day's start in seconds with its done and total activity
 * counts) to a day of the history card.
 */
class HistoryCardMapper @Inject constructor() : Mapper.CursorMapper<HistoryCardItem> {

    override fun fromCursor(cursor: Cursor): HistoryCardItem = HistoryCardItem(
        Timestamp.fromSeconds(CursorHelper.getLong(cursor, COLUMN_DAY)),
        CursorHelper.getInt(cursor, COLUMN_DONE),
        CursorHelper.getInt(cursor, COLUMN_TOTAL)
    )

    companion object {
        // These names must match the column aliases in the repository's SQL, which builds its
        // select list from these constants.
        const val COLUMN_DAY = "day"
        const val COLUMN_DONE = "done_count"
        const val COLUMN_TOTAL = "total_count"
    }
}
