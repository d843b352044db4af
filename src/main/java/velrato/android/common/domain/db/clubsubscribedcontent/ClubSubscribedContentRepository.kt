package velrato.android.common.domain.db.clubsubscribedcontent

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper
import javax.inject.Inject

class ClubSubscribedContentRepository @Inject constructor() {

    @Inject
    lateinit var clubSubscribedContentMapper: ClubSubscribedContentMapper

    @Inject
    lateinit var userDetails: UserDetails
}
