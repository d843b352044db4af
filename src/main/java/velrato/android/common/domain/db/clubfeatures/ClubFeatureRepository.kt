/*
 * Declares an injectable repository for club features that holds an injected ClubFeatureMapper and
 * has no methods.
 */
package velrato.android.common.domain.db.clubfeatures

import velrato.android.common.domain.model.club.feature.ClubFeatureMapper
import javax.inject.Inject

class ClubFeatureRepository @Inject constructor() {

    @Inject
    lateinit var clubFeatureMapper: ClubFeatureMapper
}
