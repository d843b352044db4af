package velrato.android.virtuagym.domain.db.clubevent

import velrato.android.common.data.db.DataMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.domain.model.clubevent.ClubEvent
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper
import javax.inject.Inject

class ClubEventDataMapper @Inject constructor() : DataMapper() {

    /**
     * Stores the user's booked events in place of those stored for the user, so an event the user
     * cancelled is gone. Gives the count stored.
     */
    fun replaceClubEvents(userId: Int, events: List<ClubEvent>): Int {
        val mapper = ClubEventMapper()
        val database = CommonInjector.getApplicationComponent().getDatabase()
        database.beginTransaction()
        try {
            database.delete(ClubEventTable.TABLE_NAME, whereClause("user_id", userId), whereArgs(userId))
            val count = events.count { database.replace(ClubEventTable.TABLE_NAME, null, mapper.toContentValues(it, userId)) >= 0 }
            database.setTransactionSuccessful()
            return count
        } finally {
            database.endTransaction()
        }
    }
}
