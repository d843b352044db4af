package velrato.android.virtuagym.presentation.screen.settings.profile.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

/**
 * The account settings: shows the stored profile, and sends the changed units to the server.
 */
class AccountSettingsPresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun disableUnitViews()
        fun enableUnitViews()
        fun showError(errorMessage: String)
        fun showLoading()
        fun resetLoading()
        fun hideAccountFields()
        fun updateSubtitles()
        fun updateWeightSubtitle()
        fun updateHeightSubtitle()
        fun setBirthdaySubtitle(birthday: String)
        fun hideUnitSettings()
        fun hideNameView()
        fun hideGenderView()
        fun hideWeightView()
        fun hideHeightView()
        fun getNetworkErrorMessage(): String
    }

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var weightConverter: WeightConverter

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var userMapper: UserMapper

    @Inject
    lateinit var fitnessUserRequester: FitnessUserRequester

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    var distanceUnitChanged = false
    var weightUnitChanged = false

    /** Shows the stored profile again, after an edit or when the screen opens. */
    fun refresh() {
        view.updateSubtitles()
        view.updateWeightSubtitle()
        view.updateHeightSubtitle()
    }

    /**
     * Sends the profile with the changed unit to the server; the unit views stay disabled while it
     * runs. Without a network the change stays stored locally and the user is told.
     */
    fun syncSettings() {
        if (!networkDetector.isConnected()) {
            onSyncDone()
            view.showError(view.getNetworkErrorMessage())
            return
        }
        view.disableUnitViews()
        subscriptions.add(fitnessUserRequester.updateUser(userMapper.getCurrentUser()).applySchedulers().subscribe({
            onSyncDone()
        }, { error ->
            onSyncDone()
            view.showError(error.message ?: view.getNetworkErrorMessage())
        }))
    }

    private fun onSyncDone() {
        distanceUnitChanged = false
        weightUnitChanged = false
        view.enableUnitViews()
        view.resetLoading()
        refresh()
    }
}
