/*
 * Drives a coach's client account screen: unsubscribing the selected client, pull-to-refresh and
 * reacting to finished syncs. unsubscribeClient shows progress and runs the selected client
 * through two UnsubscribeResultMapper steps. On success it logs an analytics event and closes the
 * screen, while an HTTP error picks a financial or generic message. A pull either enqueues a
 * background sync, whose end reaches the view through the sync bus listener registered by
 * subscribeToSyncEvents, or refreshes the view directly when offline.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.presenter

import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.ui.activity.domain.model.activity.ActivityResultMapper
import velrato.android.virtuagym.domain.prefs.TabTipPrefsInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.CoachClientUnsubscribeInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.UnsubscribeResultMapper
import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.CoachClientSyncFinishedAction
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class CoachClientAccountPresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun showProgress()
        fun hideProgress()
        fun showConfirmDialog()
        fun showRetryDialog()
        fun showNetworkRequiredDialog()
        fun showGenericError()
        fun showFinancialError()
        fun showErrorMessage(message: String)
        fun showSyncDone()
        fun finish()
        fun refreshData()
    }

    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var syncBus: SyncBus
    @Inject
    lateinit var memberPermissionsRepository: MemberPermissionsRepository
    @Inject
    lateinit var coachClientUnsubscribeInteractor: CoachClientUnsubscribeInteractor
    @Inject
    lateinit var networkDetector: NetworkDetector
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var tabTipPrefsInteractor: TabTipPrefsInteractor
    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    lateinit var view: View
    /**
     * The sync listener, which the view clears when it pauses.
     */
    val subscriptions = CompositeSubscription()

    /**
     * The unsubscribe request, which runs on while the view is paused and is released when its view is destroyed.
     */
    val requestSubscriptions = CompositeSubscription()

    fun unsubscribeClient() {
        view.showProgress()

        // The steps are chained with flatMap, so the second mapper starts only after the first
        // emits. An error in either step skips the rest and goes straight to the error handler.
        val source = coachClientUnsubscribeInteractor.coachClientRepository.findSelected()
                .flatMap(UnsubscribeResultMapper(coachClientUnsubscribeInteractor, 1))
                .flatMap(UnsubscribeResultMapper(coachClientUnsubscribeInteractor, 2))
                .map(ActivityResultMapper.integerAlwaysTrueSecond)

        val subscription = source.applySchedulers().subscribe({
            analyticsInteractor.logEvent(AnalyticsEvent.ACTION_CLIENT_UNSUBSCRIPTION)
            view.hideProgress()
            view.finish()
        }, { error ->
            view.hideProgress()
            if (error is HttpError) {
                // The match is case-sensitive because ignoreCase is false, so a message containing
                // only "Financial" falls through to the generic error.
                if (error.getErrorMessage().contains("financial", false)) {
                    view.showFinancialError()
                } else {
                    view.showGenericError()
                }
            }
        })

        requestSubscriptions.add(subscription)
    }

    /** Syncs now; a finished sync refreshes the screen. Offline there is nothing to wait for. */
    fun onPullToRefresh() {
        if (networkDetector.isConnected()) {
            // Nothing is refreshed here. New data appears only when the sync finishes and the
            // listener from subscribeToSyncEvents fires, so that listener must already be
            // registered.
            syncWorkerManager.enqueueUniqueWork(FitnessSyncWorkerType.FROM_BACKGROUND_SYNC.type)
        } else {
            view.refreshData()
        }
    }

    fun subscribeToSyncEvents() {
        // Each call adds another listener to subscriptions. Calling it twice without clearing in
        // between refreshes the view and shows the done message twice per finished sync.
        subscriptions.add(syncBus.subscribeToSyncFinished(object : CoachClientSyncFinishedAction() {
            override fun onSyncFinished() {
                view.refreshData()
                view.showSyncDone()
            }
        }))
    }
}
