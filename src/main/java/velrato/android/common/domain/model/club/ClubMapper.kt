package velrato.android.common.domain.model.club

import velrato.android.common.domain.model.club.feature.ClubFeatureMapper
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper
import javax.inject.Inject

class ClubMapper @Inject constructor() {

    @Inject
    lateinit var clubFeatureMapper: ClubFeatureMapper

    @Inject
    lateinit var clubSubscribedContentMapper: ClubSubscribedContentMapper
}
