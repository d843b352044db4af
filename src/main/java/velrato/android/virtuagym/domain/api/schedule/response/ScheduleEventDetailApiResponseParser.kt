package velrato.android.virtuagym.domain.api.schedule.response

import javax.inject.Inject

/**
 * Parser of an event's details into ScheduleEventJsonModel.
 */
class ScheduleEventDetailApiResponseParser @Inject constructor()
