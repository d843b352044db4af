/*
 * Replaces one user's club event rows through the DataMapper base's replaceRows, building each row
 * with a fresh ClubEventMapper and the user id.
 */
package velrato.android.virtuagym.domain.db.clubevent

import velrato.android.common.data.db.DataMapper
import velrato.android.virtuagym.domain.model.clubevent.ClubEvent
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper
import javax.inject.Inject

/**
 * Rows of other users fall outside the user_id clause, so replacing one user's events leaves
 * theirs in place.
 */
class ClubEventDataMapper @Inject constructor() : DataMapper() {

    /**
     * Stores the user's booked events in place of those stored for the user, so an event the user
     * cancelled is gone. Gives the count stored.
     */
    fun replaceClubEvents(userId: Int, events: List<ClubEvent>): Int = ClubEventMapper().let { mapper ->
        replaceRows(ClubEventTable.TABLE_NAME, whereClause("user_id", userId), whereArgs(userId), events.map { mapper.toContentValues(it, userId) })
    }
}
