/*
 * Fetches the classes of the user's club for the coming seven days and trims them for the event
 * explore card. The presenter asks for a fixed count of three.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.event.model

import rx.Single
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleRetrieveInteractor
import javax.inject.Inject

/** The next classes of the user's club that the event explore card lists. */
class EventExploreItemInteractor @Inject constructor() {

    @Inject lateinit var scheduleRetrieveInteractor: ScheduleRetrieveInteractor
    @Inject lateinit var scheduleEventMapper: ScheduleEventMapper
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures

    /** Up to [count] classes from now to a week ahead that have not been cancelled, by start time. */
    fun getUpcomingEvents(count: Int): Single<List<ScheduleEvent>> =
        scheduleRetrieveInteractor.retrieveEvents(userDetails.getClubId(), Timestamp.now(), Timestamp.daysFromNow(7))
            .map { events -> events.filter { !it.cancelled }.take(count) }
}
