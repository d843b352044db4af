/*
 * The JSON body of the schedule booking PUTs.
 */
package velrato.android.virtuagym.domain.api.schedule.requestbody

import velrato.android.common.domain.api.JsonObject

/**
 * The body of the schedule's booking requests; a cancellation carries its reason.
 */
class ScheduleEventJoinRequestBody(reason: String? = null) : JsonObject() {

    init {
        // A null reason leaves the object empty ({}). Any other string, even an empty one, is sent
        // under "reason".
        if (reason != null) {
            put("reason", reason)
        }
    }
}
