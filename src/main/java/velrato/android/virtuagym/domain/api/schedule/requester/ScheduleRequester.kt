/*
 * A schedule requester built on ApiRequester. It holds an event detail parser, a date formatter
 * and a RetrofitApiClient, all set by injection after construction.
 */
package velrato.android.virtuagym.domain.api.schedule.requester

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventDetailApiResponseParser
import javax.inject.Inject

/**
 * Gets a club's schedule and its events' details, and books or leaves them
 * (executeRequest of ApiRequester sends the schedule requests).
 */
class ScheduleRequester @Inject constructor() : ApiRequester() {

    /**
     * Turns event detail answers into lists of ScheduleEventJsonModel, whether "result" holds one
     * event or several.
     */
    @Inject
    lateinit var eventDetailParser: ScheduleEventDetailApiResponseParser

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient
}
