/*
 * Shows the club's name as the location on the presenter's view, and does nothing when the club is
 * null.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.common.domain.model.club.Club

class ShowClubLocationAction(
    private val presenter: ScheduleEventDetailPresenter
) : (Club?) -> Unit {
    override fun invoke(club: Club?) {
        club?.let {
            presenter.view.showLocation(club.name)
        }
    }
}
