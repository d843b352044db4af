/*
 * Success callback for the step-history fetch: it ignores the count and shows the view's loading
 * state.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.googlefit.presenter

class RetrieveActivitiesSubscriber(private val presenter: GoogleFitConnectionOverviewPresenter) : (Number) -> Unit {

    override fun invoke(numStepsStored: Number) {
        presenter.view.showLoading()
    }
}
