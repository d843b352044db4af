/*
 * Applies one loaded value to the coach card presenter and sets the card state from whatever the
 * presenter now holds. With mode 0 the value is a coach profile; with any other mode it is a list
 * of connected coach ids. Both branches use the same rules: no ids means NOT_CONNECTED, ids
 * containing the profile id mean CONNECTED_WITH_COACH, and other ids mean
 * CONNECTED_WITH_OTHER_COACH.
 */
package velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.presenter

import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.view.ConnectDisconnectWithCoachCard
import rx.functions.Action1

/**
 * The mode is fixed at construction, so each instance expects only one kind of input.
 */
class ConnectCardLoadHandler(
    private val presenter: ConnectDisconnectWithCoachCardPresenter,
    private val mode: Int
) : Action1<Any> {

    override fun call(input: Any?) {
        when (mode) {
            // Mode 0 receives the coach profile, any other mode the connected coach ids
            0 -> {
                // Throws if input is null or not a CoachProfile.
                val profile = input as CoachProfile

                presenter.coachProfile = profile
                val view = presenter.view

                // Ids that arrived before the profile are matched against it now.
                presenter.connectedCoachIds?.let { coachIds ->
                    view.setCardState(
                        when {
                            // connectedCoachIds is never null and starts empty, so this block runs
                            // for every profile and yields NOT_CONNECTED before any ids are
                            // stored; ids [7, 9] with profile id 9 give CONNECTED_WITH_COACH.
                            coachIds.isEmpty() -> ConnectDisconnectWithCoachCard.State.NOT_CONNECTED
                            coachIds.contains(profile.id) -> ConnectDisconnectWithCoachCard.State.CONNECTED_WITH_COACH
                            else -> ConnectDisconnectWithCoachCard.State.CONNECTED_WITH_OTHER_COACH
                        }
                    )
                }

                // Pictures are pushed only to an active view, and a null coach image is sent as an
                // empty string.
                if (view.isActive) {
                    val userProfilePicture = presenter.userDetails.getAvatar()
                    view.setUserProfilePicture(userProfilePicture)
                    val coachProfilePicture: String = profile.image ?: ""
                    view.setCoachProfilePicture(coachProfilePicture)
                }
            }
            else -> {
                // Unchecked cast: input that is not an ArrayList throws, and the element type is
                // not checked.
                val coachIds = input as ArrayList<Long>

                presenter.connectedCoachIds = coachIds
                val view = presenter.view
                val coachProfile = presenter.coachProfile

                coachProfile?.let {
                    if (coachIds.isNotEmpty()) {
                        if (coachIds.contains(coachProfile.id)) {
                            view.setCardState(ConnectDisconnectWithCoachCard.State.CONNECTED_WITH_COACH)
                        } else {
                            view.setCardState(ConnectDisconnectWithCoachCard.State.CONNECTED_WITH_OTHER_COACH)
                        }
                    } else {
                        view.setCardState(ConnectDisconnectWithCoachCard.State.NOT_CONNECTED)
                    }
                } ?: run {
                    // Without a profile nothing can match, so any non-empty list counts as
                    // connected with another coach.
                    if (coachIds.isEmpty()) {
                        view.setCardState(ConnectDisconnectWithCoachCard.State.NOT_CONNECTED)
                    } else {
                        view.setCardState(ConnectDisconnectWithCoachCard.State.CONNECTED_WITH_OTHER_COACH)
                    }
                }
            }
        }
    }
}
