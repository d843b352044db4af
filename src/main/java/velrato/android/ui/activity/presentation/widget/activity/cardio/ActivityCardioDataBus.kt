/*
 * A bus for cardio widget events. The publish methods push onto two subjects, and the subscribe
 * methods attach actions through RxBus.subscribe. The subjects live in the companion object, so
 * all instances share them. A PublishSubject replays nothing, so a subscriber sees only events
 * sent after it subscribed.
 */
package velrato.android.ui.activity.presentation.widget.activity.cardio

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Carries the cardio widget's edits: an edit dialog opening (the player pauses) and the edited
 * activity. The subjects live in the companion object, so every bus instance shares them.
 */
class ActivityCardioDataBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val editDialogOpened: PublishSubject<Any?> = PublishSubject.create()

        @JvmField
        val activityUpdated: PublishSubject<ActivityInfo> = PublishSubject.create()
    }

    /**
     * The event value is null; subscribers only need to know it fired.
     */
    fun publishEditDialogOpened() = editDialogOpened.onNext(null)

    fun update(activityInfo: ActivityInfo) = activityUpdated.onNext(activityInfo)

    fun subscribeEditDialogOpened(action: Action1<Any?>): Subscription = subscribe(editDialogOpened, action)

    fun subscribeUpdated(action: Action1<ActivityInfo>): Subscription = subscribe(activityUpdated, action)
}
