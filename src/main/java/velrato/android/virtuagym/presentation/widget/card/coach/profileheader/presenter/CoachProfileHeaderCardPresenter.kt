/*
 * Holds the coach profile and the connected coach ids that the caller sets. On load it passes the
 * coach's name, city and image to the view, along with whether the coach's id is among the
 * connected ids. Both fields must be set before load; later changes show only on the next load.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.profileheader.presenter

import androidx.lifecycle.Lifecycle
import rx.subscriptions.CompositeSubscription
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import javax.inject.Inject

/**
 * Presenter of the header card of the coach details: the coach's picture, name and city, and whether the member is
 * connected with the coach.
 */
class CoachProfileHeaderCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var coachDetailsBus: CoachDetailsBus

    @Inject lateinit var clubFeatures: ClubFeatures

    lateinit var view: View
    var coachProfile: CoachProfile? = null
    val subscriptions = CompositeSubscription()
    /** Ids of the coaches the member is connected with. */
    var connectedCoachIds: ArrayList<Long> = ArrayList()

    interface View {
        fun showCoach(name: String, city: String?, pictureUrl: String?)
        fun showConnected(connected: Boolean)
    }

    /** Shows the profile that was set; nothing before one is. */
    fun load() {
        coachProfile?.let {
            view.showCoach(it.name, it.city, it.image)
            view.showConnected(connectedCoachIds.contains(it.id))
        }
    }
}
