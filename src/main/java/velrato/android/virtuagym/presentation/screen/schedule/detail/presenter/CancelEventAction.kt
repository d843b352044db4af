package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleEventLeaveApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

/**
 * Sends the leave request for the current event with the given reason in the body; the caller gets
 * back the scheduled request and decides when it runs.
 */
class CancelEventAction(
    private val presenter: ScheduleEventDetailPresenter,
    private val reason: String
) : (@JvmSuppressWildcards String) -> Any {
    public override fun invoke(userId: String): Any = RxJavaExtensionsUtils.applySchedulers(presenter.retrieveInteractor.api().send(ScheduleEventLeaveApiRequestPut(
        userId,
        presenter.view.eventId,
        ScheduleEventJoinRequestBody(reason)
    )))
}
