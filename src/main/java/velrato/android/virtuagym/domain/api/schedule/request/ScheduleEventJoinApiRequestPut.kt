/*
 * A PUT that books an event and sends the given ScheduleEventJoinRequestBody as its JSON.
 */
package velrato.android.virtuagym.domain.api.schedule.request

import org.json.JSONObject
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

/**
 * Books the user into the event, at club/<clubId>/events/<eventId>/join.
 */
class ScheduleEventJoinApiRequestPut(
    val eventId: String,
    val clubId: Long,
    val body: ScheduleEventJoinRequestBody
) : ApiRequestPut() {

    /**
     * The constructor takes eventId before clubId. For example, ("e1", 4, body) gives
     * club/4/events/e1/join.
     */
    override fun buildUrl() = "club/$clubId/events/$eventId/join"

    override fun getJsonBody(): JSONObject = body
}
