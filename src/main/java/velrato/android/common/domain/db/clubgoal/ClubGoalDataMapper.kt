/*
 * Replaces one club's stored goals by running ReplaceClubGoalsForClub and passes on its count of
 * inserted goals.
 */
package velrato.android.common.domain.db.clubgoal

import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.clubgoal.operation.ReplaceClubGoalsForClub
import velrato.android.common.domain.model.clubgoal.ClubGoal
import javax.inject.Inject

class ClubGoalDataMapper @Inject constructor() : DataMapper() {

    fun replaceGoals(clubId: Long, goals: List<ClubGoal>): Int = ReplaceClubGoalsForClub(clubId, goals).execute()
}
