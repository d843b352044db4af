/*
 * A GET for one event of a club's schedule.
 */
package velrato.android.virtuagym.domain.api.schedule.request

import velrato.android.common.data.api.request.ApiRequestGet

/**
 * One event of a club's schedule with its details, at club/<clubId>/events/<eventId>.
 */
class ScheduleDayEventRequestGet(val clubId: Long, val eventId: String) : ApiRequestGet() {

    /**
     * Both ids go into the path as given. For example, clubId 4 and eventId "e1" give
     * club/4/events/e1.
     */
    override fun buildUrl() = "club/$clubId/events/$eventId"
}
