/*
 * A PUT that cancels a booking. The body object itself is sent, so a reason given to its
 * constructor goes along with the request.
 */
package velrato.android.virtuagym.domain.api.schedule.request

import org.json.JSONObject
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

/**
 * Cancels the user's booking of the event, at club/<clubId>/events/<eventId>/leave.
 */
class ScheduleEventLeaveApiRequestPut(
    val eventId: String,
    val clubId: Long,
    val body: ScheduleEventJoinRequestBody
) : ApiRequestPut() {

    /**
     * eventId comes first. For example, ("e1", 4, body) gives club/4/events/e1/leave.
     */
    override fun buildUrl() = "club/$clubId/events/$eventId/leave"

    override fun getJsonBody(): JSONObject = body
}
