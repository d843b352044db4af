/*
 * Lists the states ScheduleEvent.getState can give, covering booking, waiting-list, timing and
 * completion. Screens choose what to show and offer from the single value it returns.
 */
package velrato.android.virtuagym.domain.model.schedule

/**
 * Where a schedule event stands for the user: what can be done with it now (ScheduleEvent.getState).
 */
enum class ScheduleEventState {
    BOOKABLE,
    BOOKED,
    BOOKED_LIMITED_CANCEL_TIME,
    FULL,
    NOT_BOOKABLE,
    NOT_CANCELABLE,
    NOT_ENOUGH_CREDITS,
    TOO_EARLY_TO_BOOK,
    TOO_LATE_TO_BOOK,
    TOO_LATE_TO_CANCEL,
    ON_WAITING_LIST_BOOKABLE,
    ON_WAITING_LIST_FULL,
    ON_WAITING_LIST_NOT_ENOUGH_CREDITS,
    IN_PROGRESS,
    COMPLETED,
    COMPLETED_WITH_HEART_RATE
}
