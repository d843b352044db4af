/*
 * Loads the member's credits for the user's club and drives the view through three states:
 * loading, the credit list, or an error. The view must be assigned before loadData runs, as the
 * card does in initView.
 */
package velrato.android.virtuagym.presentation.widget.card.productscard.presenter

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.launch
import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester
import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * The signed-in member's own club credits, for the products card of the "me" tab.
 */
class HomeMeProductsCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var clubMemberCreditApiRequester: ClubMemberCreditApiRequester
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var deeplinkHandler: DeeplinkHandler
    @Inject lateinit var clubMemberCreditMapper: ClubMemberCreditMapper

    lateinit var view: View

    fun loadData() {
        // A zero member id means the user has no membership. The method then returns before
        // showing the loader, so the view is left as it was.
        val memberId = userDetails.getMemberId().takeIf { it != 0L } ?: return
        view.showLoading()
        presenterScope.launch {
            try {
                // Any Throwable from the fetch is logged and ends in showError. On success, the
                // list goes to the view exactly as returned.
                view.showCredits(clubMemberCreditApiRequester.fetchCredits(userDetails.getClubId(), memberId))
            } catch (throwable: Throwable) {
                Logger.logException(throwable)
                view.showError()
            }
        }
    }

    interface View {
        fun showLoading()
        fun showCredits(credits: List<ClubMemberCredit>)
        fun showError()
    }
}
