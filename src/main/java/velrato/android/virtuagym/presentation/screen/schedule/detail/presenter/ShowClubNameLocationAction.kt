/*
 * Passes the given club name unchanged to the presenter view's showLocation, and the String
 * parameter cannot be null.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

class ShowClubNameLocationAction(
    private val presenter: ScheduleEventDetailPresenter
) : (String) -> Unit {
    override fun invoke(clubName: String) = presenter.view.showLocation(clubName)
}
