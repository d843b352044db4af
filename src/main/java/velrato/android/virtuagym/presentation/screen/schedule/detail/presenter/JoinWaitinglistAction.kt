package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleEventJoinWaitinglistApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

/**
 * Puts the user on the waiting list of the event currently shown by the view; the request body
 * carries no reason, unlike the cancel action.
 */
class JoinWaitinglistAction(
    private val presenter: ScheduleEventDetailPresenter
): (@JvmSuppressWildcards String) -> Any {
    public override fun invoke(userId: String): Any = RxJavaExtensionsUtils.applySchedulers(presenter.retrieveInteractor.api().send(ScheduleEventJoinWaitinglistApiRequestPut(
        userId,
        presenter.view.eventId,
        ScheduleEventJoinRequestBody()
    )))
}
