/*
 * Handles Google Fit being switched on or off: enabling fetches the step history and passes its
 * result to RetrieveActivitiesSubscriber, while disabling shows the view's loading state.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.googlefit.presenter

import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.extensions.toV1Single
import velrato.android.virtuagym.domain.googlefit.GoogleFitInteractor

class EnableGoogleFitListener(private val presenter: GoogleFitConnectionOverviewPresenter) : GoogleFitInteractor.Listener {

    override fun onGoogleFitEnabled() {
        // Retrieve the activity history once Google Fit is enabled
        with(presenter) {
            val subscription = googleFitActivityInteractor.fetchStepHistory().toV1Single()
                .subscribeOnSuccess(RetrieveActivitiesSubscriber(presenter))
            // The subscription goes into the presenter's shared composite rather than being held
            // here.
            compositeSubscription.add(subscription)
        }
    }

    override fun onGoogleFitDisabled() {
        presenter.view.showLoading()
    }
}
