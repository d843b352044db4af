package velrato.android.common.domain.api.club.response

import javax.inject.Inject

class ClubV0ApiResponseParser @Inject constructor()
