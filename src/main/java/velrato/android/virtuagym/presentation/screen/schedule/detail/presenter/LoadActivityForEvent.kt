package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent

import kotlin.jvm.internal.Ref

/**
 * Fetches the activity for the event and stores it into the given reference.
 */
class LoadActivityForEvent(
    private val activityRef: Ref.ObjectRef<Activity?>,
    private val presenter: ScheduleEventDetailPresenter,
    private val event: ScheduleEvent
) {
    /**
     * A null result from the repository is stored as-is, overwriting any activity the reference
     * held before.
     */
    suspend operator fun invoke() {
        activityRef.element = presenter.activityRepository.getActivity(event.eventId, presenter.userDetails.clubId)
    }
}
