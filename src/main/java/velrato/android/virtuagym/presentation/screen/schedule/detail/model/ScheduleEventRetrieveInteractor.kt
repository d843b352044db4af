/*
 * Both methods end in ScheduleEventMapper.fromJsonModel. retrieveEvent first runs the detail
 * request and the parser, while mapScheduleEvent takes a model that is already parsed.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.model

import rx.Single
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleDayEventRequestGet
import velrato.android.virtuagym.domain.api.schedule.requester.ScheduleRequester
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper
import javax.inject.Inject

/**
 * Gets one schedule event with its details from the server, mapped with its stored activity
 * definition.
 */
class ScheduleEventRetrieveInteractor @Inject constructor() {

    /**
     * Both injected fields must be set before either method runs.
     */
    @Inject
    lateinit var scheduleRequester: ScheduleRequester

    @Inject
    lateinit var scheduleEventMapper: ScheduleEventMapper

    /** The event of a parsed detail answer, as a one-item list (the definition is read from the database). */
    fun mapScheduleEvent(json: Any?): Single<List<ScheduleEvent>> =
        Single.fromCallable { listOf(scheduleEventMapper.fromJsonModel(json as ScheduleEventJsonModel)) }

    /**
     * Requests the event by club and guid, parses the answer with the event detail parser and maps
     * only the first model. An answer with no models fails the Single, because first() throws
     * NoSuchElementException on an empty list.
     */
    fun retrieveEvent(eventGuid: String, clubId: Long): Single<ScheduleEvent> =
        scheduleRequester.executeRequest(ScheduleDayEventRequestGet(clubId, eventGuid))
            .map(ParseApiResponseToJsonModels(scheduleRequester.eventDetailParser))
            .map { jsonModels -> scheduleEventMapper.fromJsonModel(jsonModels.first()) }
}
