/*
 * Loads the club for the club detail screen and reports through its View. clubDetailItem, set by
 * the activity, names the club. loadClub first looks for it among the stored clubs and asks the
 * server only when it is not there. The request runs through applySchedulers, and its subscription
 * goes into subscriptions, which the activity clears when it is destroyed.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.presenter

import org.json.JSONObject
import rx.Single
import rx.subscriptions.CompositeSubscription
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.api.club.request.ClubApiRequestGet
import velrato.android.common.domain.api.club.requester.ClubRequester
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.model.club.Club
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItem
import javax.inject.Inject

/**
 * The club detail screen: the club it shows (a club of the user's as stored, another from
 * club/<id>), and joining it (see ActivityBrowserClickListener, case 19).
 */
class ClubDetailPresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun showLoader()
        fun hideLoader()
        fun showClub(club: Club)
        fun showClubAdded()
        fun showAddClubError()
    }

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var clubRequester: ClubRequester

    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var navigator: Navigator

    lateinit var view: View

    var clubDetailItem: ClubDetailItem? = null

    /** The load and join requests; unsubscribed with the screen. */
    val subscriptions = CompositeSubscription()

    fun loadClub() {
        // Without an item there is no club to load, so the screen keeps only its title.
        val clubId = clubDetailItem?.clubId ?: return
        view.showLoader()
        // A stored club matches on cloudId: with clubId 42 and a stored club of cloudId 42, that
        // club is used and no request is made.
        subscriptions.add(Single.fromCallable { clubRepository.getClubs().firstOrNull { it.cloudId == clubId } }
            .flatMap { stored ->
                if (stored != null) Single.just(stored)
                else clubRequester.executeRequest(ClubApiRequestGet(clubId)).map { clubRequester.clubMapper.fromJson(JSONObject(it.body).getJSONObject("result")) }
            }
            .applySchedulers()
            .subscribe({
                view.hideLoader()
                view.showClub(it)
            }, {
                // A failure only ends the loader; the screen keeps whatever it showed.
                Logger.error(it)
                view.hideLoader()
            }))
    }
}
