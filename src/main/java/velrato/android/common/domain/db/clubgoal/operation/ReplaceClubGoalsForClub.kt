package velrato.android.common.domain.db.clubgoal.operation

import velrato.android.common.domain.model.clubgoal.ClubGoalMapper
import javax.inject.Inject

class ReplaceClubGoalsForClub @Inject constructor() {

    @Inject
    lateinit var clubGoalMapper: ClubGoalMapper
}
