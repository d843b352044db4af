/*
 * Holds a schedule event as the server's JSON gives it. ScheduleEventMapper turns it into a
 * ScheduleEvent: seconds become Timestamps, 0/1 Ints become Booleans, and the nested instructors
 * and link are copied into ScheduleEvent's own classes.
 */
package velrato.android.virtuagym.domain.model.schedule

/**
 * A schedule event as the server sends it: times in seconds, flags that the server sends as 0/1
 * (full, waitingListEnabled, bookableOnline, showAttendees, bookingOpen, checkedIn) kept as Int.
 */
class ScheduleEventJsonModel(
    val eventId: String,
    val activityId: Int,
    val clubId: Int,
    val start: Long,
    val end: Long,
    val maxParticipants: Int,
    val name: String?,
    val description: String?,
    val bookable: Boolean,
    val bookableFrom: Long,
    val bookableUntil: Long,
    val full: Int,
    val cancelled: Boolean,
    val joined: Boolean,
    val attendeeCount: Int,
    val waitingListEnabled: Int,
    val waitingListPosition: Int?,
    val color: String?,
    val virtual: Boolean,
    val bookableOnline: Int,
    val requiresPayment: Boolean,
    val showAttendees: Int,
    val bookingOpen: Int,
    val checkedIn: Int,
    val location: String?,
    val recurring: Boolean,
    val credits: Int?,
    val instructors: List<Instructor> = emptyList(),
    val link: Link?,
    val hidden: Boolean,
    /** How long before the end a booking can still be cancelled, in seconds; -1 for no deadline. */
    val cancelDeadline: Long = -1
) {

    /**
     * Copied field by field into ScheduleEvent.Instructor.
     */
    class Instructor(val userId: Long, val name: String?, val imageUrl: String?)

    /**
     * Becomes ScheduleEvent.ExternalLink; the mapper never sets isLocked, so it stays false there.
     */
    class Link(val url: String, val label: String?, val openExternally: Boolean)
}
