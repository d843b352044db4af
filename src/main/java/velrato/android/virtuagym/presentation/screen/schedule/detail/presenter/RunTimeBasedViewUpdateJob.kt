/*
 * Re-derives event state, then refreshes heart-rate views and action buttons; does nothing without
 * an event.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

private suspend fun ScheduleEventDetailPresenter.runTimeBasedViewUpdateJob() {
    scheduleEvent?.let { updateEventState(it); updateHeartRateViews(it); updateActionButtons(it) }
}
