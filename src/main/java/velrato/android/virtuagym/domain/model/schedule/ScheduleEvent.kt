/*
 * Holds one class of a club's schedule with the user's booking details, made by
 * ScheduleEventMapper from the server's model. The constructor takes the server's fields already
 * converted, and the mutable fields after it are filled in later with details from the event's
 * detail answer. getState reads these flags and times against the current clock to choose a single
 * ScheduleEventState. The activity definition is @Transient, so Java serialization skips it and a
 * deserialized copy has it as null.
 */
package velrato.android.virtuagym.domain.model.schedule

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.difficulty.Difficulty
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * A scheduled event (class) of a club's schedule, with its booking state for the user, made from
 * the server's ScheduleEventJsonModel and the activity definition it is an event of (null when the
 * definition is not stored).
 */
class ScheduleEvent(
    @Transient val activityDefinition: ActivityDefinition?,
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
) : Serializable {

    /**
     * A link of the event (e.g. to a virtual class); openExternally opens it outside the app.
     */
    class ExternalLink(val url: String, val label: String?, val openExternally: Boolean) : Serializable {
        /** A link that opens only for booked attendees (virtual classes); set where the server says so. */
        var isLocked: Boolean = false
    }

    // Details the schedule screens read besides the server's event fields; the detail answer sets
    // them where it carries them, else they keep these defaults.
    var hasTrainingSession: Boolean = false
    var heartRateEnabled: Boolean = false
    var covidConfirmationRequired: Boolean = false
    /** How long before the end a booking can still be cancelled, in millis; -1 for no deadline. */
    var cancelDeadline: Timestamp? = null
    var points: Double? = null
    var pointsUnit: String? = null
    var tags: List<String> = emptyList()
    var difficulty: Difficulty? = null
    var isPrivate: Boolean = false
    /** Whether the user has rated the class already. */
    var isRated: Boolean = false

    /** An event with no capacity set takes any number of attendees. */
    val isUnlimited: Boolean get() = capacity <= 0

    /**
     * Booked past capacity still gives 0, never a negative number: capacity 20 with 23 attendees
     * gives 0, and with 15 attendees gives 5. Unlimited events give null.
     */
    val spotsLeft: Int? get() = if (isUnlimited) null else (capacity - attendeeCount).coerceAtLeast(0)

    /**
     * The length is end minus start in millis: a start of 1,000,000 and an end of 4,600,000 give
     * 3,600,000 ms, which is one hour.
     */
    fun duration(): Duration = Duration(endDate.millis - startDate.millis, TimeUnit.MILLISECONDS)

    /**
     * What the user can do with the event now: states of a booking come first, then those of the
     * waiting list, then whether it can be booked. [userId] is the user the state is for.
     */
    fun getState(userId: Int): ScheduleEventState {
        // The clock is read once, so every comparison below is made against the same instant.
        val now = Timestamp.now().millis
        return when {
            // A cancelled event is not bookable even when the user booked it or it has already
            // passed, because this check comes first.
            cancelled -> ScheduleEventState.NOT_BOOKABLE
            // A finished event counts as completed whether or not it was booked;
            // hasTrainingSession picks the heart-rate variant.
            endDate.millis < now -> if (hasTrainingSession) ScheduleEventState.COMPLETED_WITH_HEART_RATE else ScheduleEventState.COMPLETED
            // Started and not yet ended, including a start exactly now, so booking states no
            // longer apply.
            startDate.millis <= now -> ScheduleEventState.IN_PROGRESS
            joined -> {
                // A missing cancel deadline is read as -1, which falls to the plain BOOKED state
                // below.
                val deadline = cancelDeadline?.millis ?: -1L
                when {
                    // A booking that can't be made online can't be cancelled in the app either,
                    // whatever the deadline.
                    !bookableOnline -> ScheduleEventState.NOT_CANCELABLE
                    deadline <= 0L -> ScheduleEventState.BOOKED
                    // The cutoff is start minus the deadline: with a start of 10,000,000 ms and a
                    // deadline of 3,600,000, any time after 6,400,000 is too late to cancel.
                    now > startDate.millis - deadline -> ScheduleEventState.TOO_LATE_TO_CANCEL
                    else -> ScheduleEventState.BOOKED_LIMITED_CANCEL_TIME
                }
            }
            // This is reached only when the user hasn't joined, so a waiting-list position never
            // overrides a booking.
            waitingListPosition != null -> when {
                isFull -> ScheduleEventState.ON_WAITING_LIST_FULL
                // Null credits count as 0, so a paid event with no known credits is not bookable
                // from the waiting list.
                requiresPayment && (credits ?: 0) <= 0 -> ScheduleEventState.ON_WAITING_LIST_NOT_ENOUGH_CREDITS
                else -> ScheduleEventState.ON_WAITING_LIST_BOOKABLE
            }
            // The remaining checks test whether a new booking is possible, in this order: allowed
            // at all, window opened, window not yet closed, room, then credits.
            !bookable || !bookableOnline -> ScheduleEventState.NOT_BOOKABLE
            now < bookableFrom.millis -> ScheduleEventState.TOO_EARLY_TO_BOOK
            // bookableUntil itself still passes; a closed booking flag makes it too late even
            // inside the window.
            now > bookableUntil.millis || !bookingOpen -> ScheduleEventState.TOO_LATE_TO_BOOK
            // A full event is shown as FULL only when a waiting list can take the user; otherwise
            // it is simply not bookable.
            isFull -> if (waitingListEnabled) ScheduleEventState.FULL else ScheduleEventState.NOT_BOOKABLE
            requiresPayment && (credits ?: 0) <= 0 -> ScheduleEventState.NOT_ENOUGH_CREDITS
            else -> ScheduleEventState.BOOKABLE
        }
    }

    /**
     * A Serializable copy of the server's instructor, so a serialized event keeps its instructors.
     */
    class Instructor(val userId: Long, val name: String?, val imageUrl: String?) : Serializable
}
