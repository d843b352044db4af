/*
 * A GET for a club's schedule events in a time range given by two Timestamps.
 */
package velrato.android.virtuagym.domain.api.schedule.request

import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.unit.Timestamp

/**
 * The events of a club's schedule between two times (in seconds), at club/<clubId>/events.
 */
class ScheduleEventsRequestGet(val clubId: Long, val from: Timestamp, val until: Timestamp) : ApiRequestGet() {

    /**
     * Both ends are sent as their seconds. For example, club 5, from 1000 and until 2000 give
     * club/5/events?timestamp_start=1000&timestamp_end=2000.
     */
    override fun buildUrl() = "club/$clubId/events?timestamp_start=${from.seconds}&timestamp_end=${until.seconds}"
}
