package velrato.android.virtuagym.presentation.screen.onboarding.loading.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.observeSyncResult
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import javax.inject.Inject

/**
 * The last intake step: runs the full sync that loads what the intake set up, and tells the view
 * whether the habit intake follows.
 */
class LoadingIntakePresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun onLoadingFinished()
        fun setHabitIntakeEnabled(value: Boolean)
    }

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    lateinit var view: View

    /** A failed sync also ends the loading: the screens after it show what is stored. */
    fun init(view: View) {
        this.view = view
        view.setHabitIntakeEnabled(clubFeatures.hasHabits && !userDetails.hasHabitsDisabled())
        syncWorkerManager.enqueueUniqueWork(FitnessSyncWorkerType.FULL_SYNC.type).observeSyncResult(
            { view.onLoadingFinished() },
            { view.onLoadingFinished() }
        )
    }
}
