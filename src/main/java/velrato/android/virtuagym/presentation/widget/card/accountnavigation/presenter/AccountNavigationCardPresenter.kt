/*
 * Turns taps on the account navigation card's items into actions, choosing by each item's type
 * string: the feedback dialog, the coach membership screen, a FitZone web page, the FAQ page or
 * the professional profile. The card passes every click to handleItemClick. The presenter answers
 * through its View interface for dialogs and loading state, and through the Navigator for screen
 * changes. The profile path is the only asynchronous one: it loads the coach profile in a
 * coroutine, then showProfessionalProfile picks the coach detail screen or the profile editor.
 */
package velrato.android.virtuagym.presentation.widget.card.accountnavigation.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity
import velrato.android.features.heartrate.presentation.widget.FitZoneWebPageActivity
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

class AccountNavigationCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var coachMembershipInteractor: CoachMembershipInteractor
    @Inject lateinit var coachProfileRequester: CoachProfileRequester
    @Inject lateinit var coachProfileMapper: CoachProfileMapper

    interface View {
        fun populateItems()
        fun setItems(items: List<NavigationCardItem>)
        fun showNetworkError()
        fun showLoading()
        fun hideLoading()
        fun showFeedbackDialog()
    }

    /**
     * Set by the card in its initView; reading it before that throws, because it is lateinit.
     */
    lateinit var view: View
    private val compositeSubscription = CompositeSubscription()

    /**
     * Matching is on the exact type string the card sets when it builds its items; a type with no
     * branch here does nothing.
     */
    fun handleItemClick(item: NavigationCardItem) {
        when (item.type) {
            "feedback_type" -> view.showFeedbackDialog()
            "membership_type" -> navigator.openCoachMembership()
            "fitzone_type" -> {
                val url = navigator.autologinUrlGenerator.generate("/web-app/fitzone")
                val activity = navigator.activity

                val intent = WebPageActivity.createIntent(activity,
                        url,
                        "",
                        true,
                        true,
                        false,
                        true)
                // Swaps the target class after the intent is built, so the extras set by
                // WebPageActivity.createIntent are kept but FitZoneWebPageActivity opens instead.
                intent.setClass(activity, FitZoneWebPageActivity::class.java)
                navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
            }
            "faq_type" -> {
                navigator.openWebPage(navigator.activity.getString(R.string.faq_url),
                        navigator.activity.getString(R.string.faq))
            }
            "profile_type" -> {
                // An offline tap goes straight to the network error, with no loading dialog shown.
                if (networkDetector.isConnected()) {
                    presenterScope.launch {
                        try {
                            view.showLoading()

                            val token = userDetails.getUserId()
                            val clubId = userDetails.getClubId()
                            // Any exception from toLong or from the request lands in the catch
                            // below, which hides the loading dialog before showing the error.
                            val response = coachProfileRequester.getCoachProfile(clubId, token.toLong(), false)
                            val result = response.body()?.result
                            // A missing body and a null result both give a null profile, which
                            // sends the user to the profile editor rather than to an error.
                            val coachProfile = if (result != null) coachProfileMapper.fromJsonModel(result) else null
                            showProfessionalProfile(coachProfile)
                        } catch (throwable: Throwable) {
                            Logger.logException(throwable)
                            view.hideLoading()
                            view.showNetworkError()
                        }
                    }

                } else {
                    view.showNetworkError()
                }
            }
        }
    }

    /**
     * Both branches first hide the loading dialog shown when the profile request began. The method
     * then opens the coach detail screen for an existing profile, or the empty profile editor when
     * there is none.
     */
    private fun showProfessionalProfile(coachProfile: CoachProfile?) {
        if (coachProfile != null) {
            view.hideLoading()
            navigator.openCoachDetail(coachProfile, false, null, ArrayList())
        } else {
            view.hideLoading()
            navigator.openProfessionalProfileEditor(null)
        }
    }
}
