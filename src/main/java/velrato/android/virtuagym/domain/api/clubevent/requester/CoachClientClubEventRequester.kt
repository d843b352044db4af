package velrato.android.virtuagym.domain.api.clubevent.requester

import velrato.android.virtuagym.domain.api.FitnessApiClient
import javax.inject.Inject

/**
 * Requests the club events of a client for the coach. Its calls, and its clubEventMapper, come
 * with the club event requester (ClubEventRequester, not in this build), whose parsing they share.
 */
class CoachClientClubEventRequester @Inject constructor() {

    @Inject
    lateinit var fitnessApiClient: FitnessApiClient
}
