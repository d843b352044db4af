package velrato.android.common.domain.model.clubgoal

import velrato.android.common.domain.UserDetails
import javax.inject.Inject

class ClubGoalMapper @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails
}
