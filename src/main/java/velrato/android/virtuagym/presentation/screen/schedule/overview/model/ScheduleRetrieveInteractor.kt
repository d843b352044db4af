package velrato.android.virtuagym.presentation.screen.schedule.overview.model

import velrato.android.virtuagym.domain.api.schedule.requester.ScheduleRequester
import javax.inject.Inject

/** Retrieves a club's schedule through the schedule requester. */
class ScheduleRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var scheduleRequester: ScheduleRequester
}
