package velrato.android.common.domain.api.club.requester

import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.club.response.ClubV0ApiResponseParser
import velrato.android.common.domain.api.club.response.ClubV0SingleApiResponseParser
import velrato.android.common.domain.model.club.ClubMapper
import javax.inject.Inject

class ClubRequester @Inject constructor() : ApiRequester(), IClubRequester {

    @Inject
    lateinit var apiResponseParser: ClubV0ApiResponseParser

    @Inject
    lateinit var singleApiResponseParser: ClubV0SingleApiResponseParser

    @Inject
    lateinit var clubMapper: ClubMapper

    @Inject
    lateinit var userDetails: UserDetails
}
