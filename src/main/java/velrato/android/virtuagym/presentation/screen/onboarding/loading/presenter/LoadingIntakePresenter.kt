/*
 * First reports, right away, whether the habit intake is enabled. Then it sends the current user
 * off the main thread and calls onLoadingFinished on the main thread once the request ends,
 * whichever way it ends.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.loading.presenter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester
import javax.inject.Inject

/**
 * The intake's last step: sends the profile the intake filled in to the server, then tells the view loading is
 * done (also when sending failed: the profile stays stored on the device).
 */
class LoadingIntakePresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var userMapper: UserMapper
    @Inject lateinit var fitnessUserRequester: FitnessUserRequester

    interface View {
        fun onLoadingFinished()
        fun setHabitIntakeEnabled(value: Boolean)
    }

    fun init(view: View) {
        view.setHabitIntakeEnabled(!userDetails.hasHabitsDisabled())
        // The user is read from the mapper on the calling thread, before the request is
        // subscribed; only the request itself runs on the IO scheduler.
        fitnessUserRequester.updateUser(userMapper.getCurrentUser())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onLoadingFinished() }, { error ->
                Logger.error(error)
                // The error is only logged, so the intake never stalls on a failed send.
                view.onLoadingFinished()
            })
    }
}
