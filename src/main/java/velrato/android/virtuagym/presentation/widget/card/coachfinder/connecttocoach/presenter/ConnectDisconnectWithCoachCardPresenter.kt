/*
 * Presents a card for connecting to or leaving one coach. It holds the coach profile and the
 * connected coach ids, which ConnectCardLoadHandler fills and turns into a card state. Connect and
 * leave run the server calls in presenterScope and publish the resulting id list on
 * coachDetailsBus. view must be assigned before any call, and coachProfile must be set before
 * connect or leave.
 */
package velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.clubmember.ClubMemberRepository
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.view.ConnectDisconnectWithCoachCard
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class ConnectDisconnectWithCoachCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubMemberCoachesRequester: ClubMemberCoachesRequester
    @Inject lateinit var clubMemberRepository: ClubMemberRepository
    @Inject lateinit var coachDetailsBus: CoachDetailsBus

    /**
     * Assign this before any method or handler reads it, or lateinit access throws.
     */
    lateinit var view: View
    var coachProfile: CoachProfile? = null
    val subscriptions = CompositeSubscription()
    /**
     * ConnectCardLoadHandler and leaveCoach replace this list, while connectWithCoach adds to it
     * in place.
     */
    var connectedCoachIds: ArrayList<Long> = ArrayList()

    interface View {
        val isActive: Boolean
        fun setCardState(state: ConnectDisconnectWithCoachCard.State)
        fun showConnectButton(coachName: String)
        fun showDisconnectButton(coachName: String)
        fun showError()
        fun setUserProfilePicture(url: String)
        fun setCoachProfilePicture(url: String)
        fun setCoachName(coachName: String)
    }

    /**
     * Does nothing until coachProfile is set; otherwise it offers disconnect when the profile id
     * is in connectedCoachIds and connect when it is not.
     */
    fun updateCoachCard() {
        coachProfile?.let { coachProfile ->
            if (connectedCoachIds.contains(coachProfile.id)) {
                view.showDisconnectButton(coachProfile.name)
            } else {
                view.showConnectButton(coachProfile.name)
            }
        }
    }

    fun connectWithCoach() {
        presenterScope.launch {

            try {
                val member: ClubMember? = clubMemberRepository.getCurrentClubMember()

                // A missing current member shows an error and skips the server call.
                if (member == null) {
                    view.showError()
                    return@launch
                }

                // A null coachProfile throws here, and the catch below turns that into a logged
                // error.
                clubMemberCoachesRequester.connectWithCoach(member.memberId, member.clubId, coachProfile!!.id)

                // The local list is updated without reloading from the server, and that same list
                // instance is published.
                connectedCoachIds.add(coachProfile!!.id)
                coachDetailsBus.publishConnectedCoaches(connectedCoachIds)
            } catch (e: Throwable) {
                // On any failure connectedCoachIds keeps its earlier value, since the update comes
                // only after the server call succeeds.
                Logger.logException(e)
                view.showError()
            }
        }
    }

    fun leaveCoach() {
        presenterScope.launch {

            try {
                val member: ClubMember? = clubMemberRepository.getCurrentClubMember()

                if (member == null) {
                    view.showError()
                    return@launch
                }

                clubMemberCoachesRequester.leaveCoach(member.memberId, member.clubId, coachProfile!!.id)
                // Reload the coach ids from the server after leaving
                connectedCoachIds = clubMemberCoachesRequester.getCoachIds(member.memberId, member.clubId)
                // Publishes the freshly fetched list rather than an edited local copy.
                coachDetailsBus.publishConnectedCoaches(connectedCoachIds)
            } catch (e: Throwable) {
                Logger.logException(e)
                view.showError()
            }
        }
    }
}
