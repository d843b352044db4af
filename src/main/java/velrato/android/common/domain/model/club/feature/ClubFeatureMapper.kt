package velrato.android.common.domain.model.club.feature

import javax.inject.Inject

class ClubFeatureMapper @Inject constructor()
