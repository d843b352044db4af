/*
 * Converts each server event into a ScheduleEvent. Times are multiplied from seconds into
 * Timestamps, each 0/1 flag becomes true only when it equals exactly 1, notes start as null, and a
 * cancel deadline of 3600 s becomes 3,600,000 ms while any negative value becomes -1.
 */
package velrato.android.virtuagym.domain.model.schedule

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/**
 * Makes ScheduleEvents of the server's events, each with the stored activity definition it is an
 * event of.
 */
class ScheduleEventMapper @Inject constructor() {

    /**
     * The repository is queried once per mapped event for the event's activity id; an id with no
     * stored definition gives an event whose definition is null.
     */
    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    /** The server sends times in seconds and its flags as 0/1; a booking's cancel deadline is -1 ms without one. */
    fun fromJsonModel(json: ScheduleEventJsonModel): ScheduleEvent = ScheduleEvent(
        activityDefinitionRepository.getActivityDefinition(json.activityId),
        json.eventId,
        json.clubId,
        Timestamp.fromSeconds(json.start),
        json.maxParticipants,
        json.name,
        null,
        json.description,
        json.bookable,
        Timestamp.fromSeconds(json.bookableFrom),
        Timestamp.fromSeconds(json.bookableUntil),
        json.full == 1,
        json.cancelled,
        json.joined,
        json.attendeeCount,
        json.waitingListEnabled == 1,
        json.waitingListPosition,
        json.color,
        json.virtual,
        json.bookableOnline == 1,
        json.requiresPayment,
        json.showAttendees == 1,
        json.bookingOpen == 1,
        json.checkedIn == 1,
        Timestamp.fromSeconds(json.end),
        json.location,
        json.recurring,
        json.credits,
        json.instructors.map { ScheduleEvent.Instructor(it.userId, it.name, it.imageUrl) },
        json.link?.let { ScheduleEvent.ExternalLink(it.url, it.label, it.openExternally) },
        json.hidden
    ).apply { cancelDeadline = Timestamp.fromMillis(if (json.cancelDeadline < 0) -1L else json.cancelDeadline * 1000) }
}
