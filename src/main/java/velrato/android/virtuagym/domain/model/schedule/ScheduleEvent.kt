package velrato.android.virtuagym.domain.model.schedule

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.data.unit.Timestamp

/**
 * A scheduled event (class) of a club's schedule, with its booking state for the user, made from
 * the server's ScheduleEventJsonModel and the activity definition it is an event of (null when the
 * definition is not stored).
 */
class ScheduleEvent(
    val activityDefinition: ActivityDefinition?,
    val eventId: String,
    val clubId: Int,
    val startDate: Timestamp,
    val capacity: Int,
    val name: String?,
    var notes: String?,
    val description: String?,
    val bookable: Boolean,
    val bookableFrom: Timestamp,
    val bookableUntil: Timestamp,
    val isFull: Boolean,
    val cancelled: Boolean,
    val joined: Boolean,
    val attendeeCount: Int,
    val waitingListEnabled: Boolean,
    val waitingListPosition: Int?,
    val color: String?,
    val virtual: Boolean,
    val bookableOnline: Boolean,
    val requiresPayment: Boolean,
    val showAttendees: Boolean,
    val bookingOpen: Boolean,
    val checkedIn: Boolean,
    val endDate: Timestamp,
    val location: String?,
    val recurring: Boolean,
    val credits: Int?,
    val instructors: List<Instructor>,
    val externalLink: ExternalLink?,
    val hidden: Boolean
) {

    /**
     * A link of the event (e.g. to a virtual class); openExternally opens it outside the app.
     */
    class ExternalLink(val url: String, val label: String?, val openExternally: Boolean)

    class Instructor(val userId: Long, val name: String?, val imageUrl: String?)
}
