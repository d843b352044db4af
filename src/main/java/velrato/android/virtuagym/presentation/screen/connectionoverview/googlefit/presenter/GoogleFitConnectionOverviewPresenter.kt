/*
 * Holds what the Google Fit listeners share: the view they update, the injected interactors they
 * call and one composite for their subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.googlefit.presenter

import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.domain.googlefit.GoogleFitActivityInteractor
import velrato.android.virtuagym.domain.googlefit.GoogleFitInteractor
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.presenter.ConnectionOverviewPresenter
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class GoogleFitConnectionOverviewPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * This is not injected, so it must be assigned before a listener reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: ConnectionOverviewPresenter.View
    @Inject lateinit var googleFitInteractor: GoogleFitInteractor
    @Inject lateinit var googleFitActivityInteractor: GoogleFitActivityInteractor
    val compositeSubscription = CompositeSubscription()
}
