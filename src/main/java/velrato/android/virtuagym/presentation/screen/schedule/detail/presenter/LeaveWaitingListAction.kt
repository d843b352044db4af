/*
 * Turns a user id into a Single of the ApiResponse for a
 * ScheduleEventLeaveWaitinglistApiRequestPut, sent with a ScheduleEventJoinRequestBody built
 * without arguments.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import rx.Single
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleEventLeaveWaitinglistApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

class LeaveWaitingListAction(
    private val presenter: ScheduleEventDetailPresenter
): (@JvmSuppressWildcards String) -> Single<ApiResponse> {
    /**
     * The club id comes from the presenter's view at each call, and applySchedulers wraps the
     * requester's Single.
     */
    public override fun invoke(userId: String): Single<ApiResponse> = RxJavaExtensionsUtils.applySchedulers(presenter.scheduleEventRetrieveInteractor.scheduleRequester.executeRequest(ScheduleEventLeaveWaitinglistApiRequestPut(
        userId,
        presenter.view.getClubId(),
        ScheduleEventJoinRequestBody()
    )))
}
