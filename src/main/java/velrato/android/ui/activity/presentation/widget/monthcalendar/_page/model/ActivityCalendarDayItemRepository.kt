/*
 * Runs a caller-built SQL select and turns each resulting row into a calendar marker.
 * selectDayItems executes the query and hands the cursor to the inner mapper, which reads one
 * row's event id, timestamp and done flag. The presenter builds the query and reads userDetails
 * from here to filter by user, so the query must select those three columns.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page.model

import android.database.Cursor

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.mapToList

import javax.inject.Inject

class ActivityCalendarDayItemRepository @Inject constructor() : Repository<MonthCalendarItem>() {

    @Inject
    lateinit var userDetails: UserDetails

    suspend fun selectDayItems(query: SqlQueryBuilder.SqlQuery): List<MonthCalendarItem> {
        val cursor = SelectDatabaseOperation(query).execute()
        return cursor.mapToList(MapCursorToDayItems())
    }

    inner class MapCursorToDayItems : Mapper.CursorMapper<MonthCalendarItem> {
        override fun fromCursor(cursor: Cursor): MonthCalendarItem {
            val eventId = CursorHelper.getString(cursor, ActivityTable.eventId)
            // The column holds seconds and is converted by Timestamp.fromSeconds below.
            val timestamp = CursorHelper.getLong(cursor, ActivityTable.timestamp)
            val done = CursorHelper.getBoolean(cursor, ActivityTable.done)

            // A row with a null or empty event id counts as exercise, and any other row counts as
            // a class booking.
            return MonthCalendarItem(
                if (eventId.isNullOrEmpty()) {
                    MonthCalendarItemType.EXERCISE
                } else {
                    MonthCalendarItemType.CLASSES
                },
                done,
                Timestamp.fromSeconds(timestamp)
            )

        }
    }
}
