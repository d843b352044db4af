/*
 * A PUT that puts the user on an event's waiting list, using the same body type as a booking.
 */
package velrato.android.virtuagym.domain.api.schedule.request

import org.json.JSONObject
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

/**
 * Puts the user on the event's waiting list, at club/<clubId>/events/<eventId>/waitinglist/join.
 */
class ScheduleEventJoinWaitinglistApiRequestPut(
    val eventId: String,
    val clubId: Long,
    val body: ScheduleEventJoinRequestBody
) : ApiRequestPut() {

    /**
     * eventId comes first in the constructor. For example, ("e1", 4, body) gives
     * club/4/events/e1/waitinglist/join.
     */
    override fun buildUrl() = "club/$clubId/events/$eventId/waitinglist/join"

    override fun getJsonBody(): JSONObject = body
}
