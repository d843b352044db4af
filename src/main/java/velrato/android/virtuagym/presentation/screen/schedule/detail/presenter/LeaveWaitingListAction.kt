package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleEventLeaveWaitinglistApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

/**
 * Removes the user from the waiting list of the event currently shown by the view, sending an
 * empty request body.
 */
class LeaveWaitingListAction(
    private val presenter: ScheduleEventDetailPresenter
): (@JvmSuppressWildcards String) -> Any {
    public override fun invoke(userId: String): Any = RxJavaExtensionsUtils.applySchedulers(presenter.retrieveInteractor.api().send(ScheduleEventLeaveWaitinglistApiRequestPut(
        userId,
        presenter.view.eventId,
        ScheduleEventJoinRequestBody()
    )))
}
