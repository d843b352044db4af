/*
 * Maps the cursor's current row by column name and turns the stored second counts into timestamps.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import android.database.Cursor
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/**
 * Reads a row of the club_event table (start and end in seconds) as a diary event.
 */
class DiaryEventItemMapper @Inject constructor() {

    /**
     * The cursor must already be on a row. A null id becomes an empty string, while title and
     * location stay null.
     */
    fun fromCursor(cursor: Cursor): DiaryEventItem = DiaryEventItem(
        CursorHelper.getString(cursor, "id").orEmpty(),
        CursorHelper.getString(cursor, "title"),
        CursorHelper.getString(cursor, "location"),
        Timestamp.fromSeconds(CursorHelper.getLong(cursor, "start")),
        Timestamp.fromSeconds(CursorHelper.getLong(cursor, "end"))
    )
}
