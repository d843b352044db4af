/*
 * finishActivity emits one event on the shared activityFinished subject.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.presenter

import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Carries the player view's requests to the player screen, e.g. to finish (skip) the current
 * activity. The subjects live in the companion object, so every bus instance shares them.
 */
class ActivityPlayerViewBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val activityFinished: PublishSubject<Any?> = PublishSubject.create()
    }

    /**
     * A PublishSubject replays nothing, so a subscriber added after this call never sees the
     * event; the null carries no data.
     */
    fun finishActivity() = activityFinished.onNext(null)
}
