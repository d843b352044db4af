package velrato.android.common.domain.db.clubsubscribedcontent.operation

import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper
import javax.inject.Inject

class ReplaceSubscribedContentForClubs @Inject constructor() {

    @Inject
    lateinit var subscribedContentMapper: ClubSubscribedContentMapper
}
