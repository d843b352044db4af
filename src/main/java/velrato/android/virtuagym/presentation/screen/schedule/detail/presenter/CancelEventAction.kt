/*
 * Turns a user id into a Single of the ApiResponse for a ScheduleEventLeaveApiRequestPut whose
 * body carries the reason given at construction.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import rx.Single
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleEventLeaveApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

class CancelEventAction(
    private val presenter: ScheduleEventDetailPresenter,
    private val reason: String
) : (@JvmSuppressWildcards String) -> Single<ApiResponse> {
    /**
     * The club id is read from the presenter's view on each invoke, not when the action is built.
     * applySchedulers wraps the Single returned by the presenter's scheduleRequester.
     */
    public override fun invoke(userId: String): Single<ApiResponse> = RxJavaExtensionsUtils.applySchedulers(presenter.scheduleEventRetrieveInteractor.scheduleRequester.executeRequest(ScheduleEventLeaveApiRequestPut(
        userId,
        presenter.view.getClubId(),
        ScheduleEventJoinRequestBody(reason)
    )))
}
