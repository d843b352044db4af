package velrato.android.common.domain.db.club

import velrato.android.common.domain.model.club.ClubMapper
import javax.inject.Inject

class ClubRepository @Inject constructor() {

    @Inject
    lateinit var clubMapper: ClubMapper
}
