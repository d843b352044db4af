/*
 * Presenter for editing an activity's notes. onFinish saves the activity only when the view
 * reports changes, and it keeps the save subscription in a shared CompositeSubscription. The view
 * must be assigned before any method is called.
 */
package velrato.android.ui.activity.presentation.screen.activity.notes.presenter

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.ui.activity.domain.repository.ActivityInfoInteractor

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class ActivityNotesPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var activityInfoInteractor: ActivityInfoInteractor

    /**
     * Holds pending save calls started by onFinish.
     */
    val subscriptions = CompositeSubscription()

    interface View {
        fun showSaveError()
        fun getActivityInfo(): ActivityInfo
        fun showCharacterCount(count: Int)
        fun hasChanges(): Boolean
    }

    lateinit var view: View

    fun onFinish() {
        // Without changes, no update is made.
        if (view.hasChanges()) {
            // Shared by the error callback of the update below: it logs, then tells the view.
            val onError = {
                Logger.d("Unable to save note changes")
                view.showSaveError()
            }

            // activity is asserted non-null with !!, so a missing activity throws
            // NullPointerException here before any save starts.
            subscriptions.add(
                    view.getActivityInfo().activity!!.let { activity ->
                        activityInfoInteractor.activityDataMapper.update(activity).applySchedulers()
                    }.subscribe({
                        view.showSaveError()
                    }, { onError() }))
        } else {
            view.showSaveError()
        }
    }

    /**
     * Relays the text length to the view unchanged.
     */
    fun onTextCountChanged(count: Int) {
        view.showCharacterCount(count)
    }
}
