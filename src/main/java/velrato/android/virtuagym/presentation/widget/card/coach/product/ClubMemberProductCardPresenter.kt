/*
 * Fills the coach's product card for the selected client. start shows loading and loads the
 * selected client, then shows its pro status and enables or disables the pro account action by the
 * EDIT_MEMBER permission. After that it fetches the client's club credits from the API. A client
 * that is missing or has no member id resets the view and stops before the credits request.
 * onProAccountClicked looks the selected client up again, so it opens whichever client is selected
 * at click time. The view must be set before either method runs.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.product


import androidx.lifecycle.Lifecycle

import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository
import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * The selected client's products for the coach: the pro account status and the club credits.
 */
class ClubMemberProductCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var clubMemberCreditApiRequester: ClubMemberCreditApiRequester
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var memberPermissionsRepository: MemberPermissionsRepository
    @Inject lateinit var coachClientRepository: CoachClientRepository
    @Inject lateinit var clubMemberCreditMapper: ClubMemberCreditMapper

    interface View {
        fun showInactiveStatus()
        fun showActiveStatus()
        fun showActiveTill(timestamp: Timestamp)
        fun showActiveFrom(timestamp: Timestamp)
        fun showLoading()
        fun openProDetail(localMemberId: Long)
        fun openCreditDetail(credit: ClubMemberCredit)
        fun showCredits(credits: List<ClubMemberCredit>)
        fun showError()
        fun resetView()
        fun enableProAccount()
        fun disableProAccount()
    }

    lateinit var view: View

    fun start() {
        view.showLoading()
        presenterScope.launch {
            val client = coachClientRepository.findSelectedAsync()
            val memberId = client?.memberId
            // Together the two checks smart-cast client and memberId to non-null for the rest of
            // the coroutine; the credits request needs the member id.
            if (client == null || memberId == null) {
                view.resetView()
                return@launch
            }
            showProStatus(client.isPro, client.proStart, client.proEnd)
            // The permission only toggles the pro account action; the status above is shown either
            // way.
            if (memberPermissionsRepository.hasPermission(MemberPermissionsOption.EDIT_MEMBER)) {
                view.enableProAccount()
            } else {
                view.disableProAccount()
            }
            // Only the credits request is guarded: a failure is logged and shows the error state,
            // while the status and the permission state already shown stay in place.
            try {
                view.showCredits(clubMemberCreditApiRequester.fetchCredits(client.clubId, memberId))
            } catch (throwable: Throwable) {
                Logger.logException(throwable)
                view.showError()
            }
        }
    }

    /** A pro period that has not begun shows its start, a running one its end when it has one. */
    private fun showProStatus(isPro: Boolean, proStart: Timestamp?, proEnd: Timestamp?) {
        // The cases are checked in order. For a pro client whose start is tomorrow and whose end
        // is next month, the start case wins and shows the start date. Once the start has passed,
        // the end date is shown. With neither a future start nor an end, the plain active status
        // is shown.
        when {
            !isPro -> view.showInactiveStatus()
            proStart != null && proStart.isInFuture() -> view.showActiveFrom(proStart)
            proEnd != null -> view.showActiveTill(proEnd)
            else -> view.showActiveStatus()
        }
    }

    fun onProAccountClicked() {
        presenterScope.launch {
            // Nothing opens if no client is selected any more.
            coachClientRepository.findSelectedAsync()?.let { view.openProDetail(it.localMemberId) }
        }
    }
}
