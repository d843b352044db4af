/*
 * Reads the primary club's goals from the club goal table, taking the club id from the prefs
 * rather than from the caller.
 */
package velrato.android.common.domain.db.clubgoal

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.clubgoal.ClubGoal
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

class ClubGoalRepository @Inject constructor() {

    @Inject
    lateinit var clubGoalMapper: ClubGoalMapper

    @Inject
    lateinit var userDetails: UserDetails

    /** The stored goals of the user's primary club, in their cloud order. */
    fun getGoals(): List<ClubGoal> {
        val database = CommonInjector.getApplicationComponent().getDatabase()
        // The id becomes text because the query binds its selection arguments as strings.
        val clubId = VelratoAppBase.prefs.getPrimaryClubId().toString()
        // Sorting by id gives a stable order, and a club with no stored goals gives an empty list.
        database.query(ClubGoalTable.TABLE_NAME, null, "club_id = ?", arrayOf(clubId), null, null, "id").use { cursor ->
            val goals = ArrayList<ClubGoal>()
            while (cursor.moveToNext()) {
                goals.add(clubGoalMapper.fromCursor(cursor))
            }
            return goals
        }
    }
}
