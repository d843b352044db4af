/*
 * Fetches a coach's client's booked club events and relies on the parent's events for the status
 * check and the parsing.
 */
package velrato.android.virtuagym.domain.api.clubevent.requester

import velrato.android.virtuagym.domain.model.clubevent.ClubEvent
import javax.inject.Inject

/**
 * Requests the club events of a client for the coach, read as the user's own booked events are. A
 * failed request throws IOException.
 */
class CoachClientClubEventRequester @Inject constructor() : ClubEventRequester() {

    /**
     * userId fills the {user_id} segment of the path.
     */
    suspend fun getClientEvents(userId: Long): List<ClubEvent> = events(api.getClientEvents(userId))
}
