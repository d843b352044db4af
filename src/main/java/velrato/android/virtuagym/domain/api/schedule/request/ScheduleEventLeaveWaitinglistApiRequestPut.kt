/*
 * A PUT that takes the user off an event's waiting list and sends the shared join body.
 */
package velrato.android.virtuagym.domain.api.schedule.request

import org.json.JSONObject
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

/**
 * Takes the user off the event's waiting list, at club/<clubId>/events/<eventId>/waitinglist/leave.
 */
class ScheduleEventLeaveWaitinglistApiRequestPut(
    val eventId: String,
    val clubId: Long,
    val body: ScheduleEventJoinRequestBody
) : ApiRequestPut() {

    /**
     * eventId comes first. For example, ("e1", 4, body) gives club/4/events/e1/waitinglist/leave.
     */
    override fun buildUrl() = "club/$clubId/events/$eventId/waitinglist/leave"

    override fun getJsonBody(): JSONObject = body
}
