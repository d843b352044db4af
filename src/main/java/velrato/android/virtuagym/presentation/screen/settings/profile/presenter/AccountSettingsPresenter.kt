/*
 * Drives the account settings screen. refresh redraws the rows from the stored profile.
 * syncSettings pushes the user settings to the server after a unit listener has shown the loading
 * dialog and set the matching changed flag. Every path of a sync (offline, success or failure)
 * ends in onSyncFinished, which resets the loading state, re-enables the unit rows, redraws the
 * subtitles and clears both flags. The view must be assigned before either public method runs,
 * since it is lateinit. The sync's callbacks reach it on the main thread through observeOn.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.presenter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.domain.sync.task.usersettings.UserSettingsSyncTask
import velrato.android.common.presentation.base.ScreenPresenter
import javax.inject.Inject

/**
 * The account settings screen: shows the stored profile and sends a changed weight or distance unit to the server.
 */
class AccountSettingsPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var weightConverter: WeightConverter
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var userSettingsSyncTask: UserSettingsSyncTask

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    /** Set by the unit listeners before syncSettings, so the sync's end knows which unit changed. */
    var weightUnitChanged = false
    var distanceUnitChanged = false

    interface View {
        fun disableUnitViews()
        fun enableUnitViews()
        fun showError(errorMessage: String)
        fun showLoading()
        fun hideAccountFields()
        fun updateSubtitles()
        fun updateWeightSubtitle()
        fun hideUnitSettings()
        fun updateHeightSubtitle()
        fun setBirthdaySubtitle(birthday: String)
        fun hideNameView()
        fun hideGenderView()
        fun hideWeightView()
        fun hideHeightView()
        fun resetLoading()
        fun getNetworkErrorMessage(): String
    }

    /** Redraws the rows from the stored profile; a user signed in with an access token has no email or password to edit. */
    fun refresh() {
        if (VelratoAppBase.prefs.usesAccessToken()) {
            view.hideAccountFields()
        }
        view.updateSubtitles()
        view.updateWeightSubtitle()
        view.updateHeightSubtitle()
    }

    /** Sends the user settings (units included) to the server; the loading dialog the listener showed closes at the end. */
    fun syncSettings() {
        // Offline, the request is skipped but onSyncFinished still runs first, so the loading
        // dialog closes and the changed flags are cleared before the error appears.
        if (!networkDetector.isConnected()) {
            onSyncFinished()
            view.showError(view.getNetworkErrorMessage())
            return
        }
        // The unit rows stay disabled until onSyncFinished, so a second unit change cannot start
        // while one is being sent.
        view.disableUnitViews()
        subscriptions.add(
            userSettingsSyncTask.createSyncSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSyncFinished() }, { error ->
                    onSyncFinished()
                    // The server's message is preferred; an error without one falls back to the
                    // generic network text.
                    view.showError(error.message ?: view.getNetworkErrorMessage())
                })
        )
    }

    private fun onSyncFinished() {
        view.resetLoading()
        view.enableUnitViews()
        // The weight subtitle is redrawn only when the weight unit was what changed. Both flags
        // are then cleared, so the next sync starts with both false.
        if (weightUnitChanged) {
            view.updateWeightSubtitle()
        }
        weightUnitChanged = false
        distanceUnitChanged = false
        view.updateSubtitles()
    }
}
