package velrato.android.virtuagym.domain.api.schedule.response

import javax.inject.Inject

/**
 * Parser of a schedule event.
 */
class ScheduleEventApiResponseParser @Inject constructor()
