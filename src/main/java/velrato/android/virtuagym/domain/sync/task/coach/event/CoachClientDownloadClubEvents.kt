package velrato.android.virtuagym.domain.sync.task.coach.event

import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.domain.api.clubevent.requester.CoachClientClubEventRequester
import velrato.android.virtuagym.domain.db.clubevent.ClubEventDataMapper
import javax.inject.Inject

/**
 * Downloads a client's club events; the download itself, with its clubEventRequester and
 * reminderNotificationController, comes with the user's (DownloadClubEvents, not in this build).
 */
class CoachClientDownloadClubEvents @Inject constructor() {

    @Inject
    lateinit var clubEventDataMapper: ClubEventDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var coachClientClubEventRequester: CoachClientClubEventRequester
}
