package velrato.android.virtuagym.presentation.screen.club.detail.presenter

import rx.subscriptions.CompositeSubscription
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.api.club.requester.ClubRequester
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItem
import javax.inject.Inject

/** The club detail screen: the club it shows, and joining it (see ActivityBrowserClickListener, case 19). */
class ClubDetailPresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun showLoader()
        fun hideLoader()
        fun showClubAdded()
        fun showAddClubError()
    }

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var clubRequester: ClubRequester

    @Inject
    lateinit var navigator: Navigator

    lateinit var view: View

    var clubDetailItem: ClubDetailItem? = null

    /** The join request; unsubscribed with the screen. */
    val subscriptions = CompositeSubscription()
}
