package velrato.android.common.domain.db.clubfeatures.operation

import velrato.android.common.domain.model.club.feature.ClubFeatureMapper
import javax.inject.Inject

class ReplaceClubFeaturesForClubs @Inject constructor() {

    @Inject
    lateinit var clubFeatureMapper: ClubFeatureMapper
}
