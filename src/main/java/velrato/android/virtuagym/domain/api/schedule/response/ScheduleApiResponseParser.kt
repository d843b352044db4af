package velrato.android.virtuagym.domain.api.schedule.response

import javax.inject.Inject

/**
 * Parser of a club's schedule (its events of some days).
 */
class ScheduleApiResponseParser @Inject constructor()
