/*
 * Runs the coach detail screen by either fetching a coach profile over the network or using one
 * already given, then sending it to the view and to the shared bus. loadData makes the request in
 * presenterScope and passes the mapped profile to showDetailPageContent. No connection, a missing
 * result or any thrown error ends in the empty state. showDetailPageContent stores the profile,
 * logs the screen to analytics at once, and updates the bus and view after a 200 ms timer. view
 * and myConnectedCoachIds are lateinit and must be assigned before these methods run.
 */
package velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter

import android.content.Intent
import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.coroutines.launch
import rx.Observable
import rx.subscriptions.CompositeSubscription
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CoachDetailPresenter @Inject constructor() : ScreenPresenter() {
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var coachDetailsBus: CoachDetailsBus

    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject lateinit var coachProfileRequester: CoachProfileRequester
    @Inject lateinit var coachProfileMapper: CoachProfileMapper

    lateinit var view: View

    /**
     * Published on the bus by the delayed block in showDetailPageContent; reading it before it is
     * assigned throws.
     */
    lateinit var myConnectedCoachIds: ArrayList<Long>

    /**
     * The delayed block reads this field, not its parameter. If showDetailPageContent is called
     * twice within 200 ms, both timers publish the newer profile.
     */
    var coachProfile: CoachProfile? = null

    interface View {
        fun showLoader()
        fun hideLoader()
        fun showContent()
        fun showCoachDetails()
        fun showEmptyState()
        fun showCoachName(name: String)
        fun shouldLoadFromNetwork(): Boolean
        fun getCoachId(): Long
        fun getCoachProfile(): CoachProfile?
        fun startIntent(intent: Intent)
        fun showBookingButton()
        fun showWebsiteLink(link: String)
        fun showLinkButton()
        fun getMyConnectedCoachIds(): ArrayList<Long>
        fun showProBadge()
        fun showCoachProfileDetails(coachProfile: CoachProfile?)
        fun showCoachProfileWithConnections(coachProfile: CoachProfile, connectedCoachIds: ArrayList<Long>)
    }

    /**
     * Each showDetailPageContent call adds one timer subscription here.
     */
    val subscriptions = CompositeSubscription()

    fun loadData() {
        view.showLoader()
        if (networkDetector.isConnected()) {
            presenterScope.launch {
                try {
                    // The club id comes from userDetails and the coach id from the view.
                    val result = coachProfileRequester.getCoachProfileDetail(
                        userDetails.getClubId(),
                        view.getCoachId(),
                        true
                    )
                    // A null body or a null result falls through to the run branch, which gives
                    // the same empty state as a thrown error.
                    result.body()?.result?.let { detailApi ->
                        val coach = coachProfileMapper.fromJsonModel(detailApi)
                        showDetailPageContent(coach)
                    } ?: run {
                        view.hideLoader()
                        view.showEmptyState()
                    }
                } catch (throwable: Throwable) {
                    view.hideLoader()
                    view.showEmptyState()
                }
            }
        } else {
            view.hideLoader()
            view.showEmptyState()
        }
    }

    fun showDetailPageContent(coachProfile: CoachProfile) {
        this.coachProfile = coachProfile
        subscriptions.add(
            RxJavaExtensionsUtils.subscribeOnNext(
                RxJavaExtensionsUtils.applySchedulers(Observable.timer(200L, TimeUnit.MILLISECONDS).take(1))
            ) {
                // The double-bang cannot fail here because the field was set at the start of this
                // method.
                CoachDetailsBus.sCoachProfileLoaded.onNext(this.coachProfile!!)
                coachDetailsBus.publishConnectedCoaches(myConnectedCoachIds)
                view.showCoachDetails()
                view.hideLoader()
                view.showContent()
                if (userDetails.isPro()) {
                    view.showBookingButton()
                }

                // A link needs both websiteEnabled and a non-null URL. Otherwise pro users get the
                // badge, and non-pro users get neither link nor badge. For example, enabled with a
                // URL and an empty title shows the generic R.string.link label.
                if (this.coachProfile!!.websiteEnabled && this.coachProfile!!.websiteUrl != null) {
                    val websiteLink = this.coachProfile!!.websiteTitle

                    // Fall back to a generic label when the profile has no link title
                    val link = if (websiteLink.isNullOrEmpty()) {
                        resourceRetriever.getString(R.string.link)
                    } else {
                        websiteLink
                    }
                    view.showWebsiteLink(link)
                    view.showLinkButton()
                } else if (userDetails.isPro()) {
                    view.showProBadge()
                }
            }
        )

        // This runs immediately, before the delayed block. Non-pro users are tracked with the
        // coach name and id, while pro users get only the bare screen event.
        if (!userDetails.isPro()) {
            val params = AnalyticsParameterBuilder()
            params.add(AnalyticsParameterEvent.CONTENT_NAME, coachProfile.name)
            params.add(AnalyticsParameterEvent.CONTENT_ID, coachProfile.id.toString())
            analyticsInteractor.trackScreen(AnalyticsScreen.COACH_DETAIL, params)
        } else {
            analyticsInteractor.trackScreen(AnalyticsScreen.COACH_DETAIL)
        }
    }

    /**
     * The view decides the source. When it asks for a network load, the profile passed in is
     * ignored and the coach id from the view is used instead.
     */
    fun showCoachProfile(coachProfile: CoachProfile) {
        if (view.shouldLoadFromNetwork()) {
            loadData()
        } else {
            showDetailPageContent(coachProfile)
        }
    }
}
