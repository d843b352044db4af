package velrato.android.common.domain.db.club.operation

import velrato.android.common.domain.model.club.ClubMapper
import javax.inject.Inject

class ReplaceClubs @Inject constructor() {

    @Inject
    lateinit var clubMapper: ClubMapper
}
