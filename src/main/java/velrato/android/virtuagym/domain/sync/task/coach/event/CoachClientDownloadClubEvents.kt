/*
 * Fetches one client's club events through the coach-side requester and passes them to the
 * clubEventDataMapper inherited from DownloadClubEvents, keyed by the client's id converted to
 * Int. The count returned is whatever that mapper reports. Being suspend, downloadClient must be
 * called from a coroutine.
 */
package velrato.android.virtuagym.domain.sync.task.coach.event

import velrato.android.virtuagym.domain.api.clubevent.requester.CoachClientClubEventRequester
import velrato.android.virtuagym.domain.sync.task.clubevent.DownloadClubEvents
import javax.inject.Inject

/**
 * Downloads a client's club events and stores them as the client's, in place of those stored for
 * the client. The reminders stay the user's own.
 */
class CoachClientDownloadClubEvents @Inject constructor() : DownloadClubEvents() {

    /**
     * Set by field injection after construction; calling downloadClient before that throws, as any
     * unset lateinit does.
     */
    @Inject
    lateinit var coachClientClubEventRequester: CoachClientClubEventRequester

    /** Gives the count stored. */
    suspend fun downloadClient(userId: Long): Int =
        clubEventDataMapper.replaceClubEvents(userId.toInt(), coachClientClubEventRequester.getClientEvents(userId))
}
