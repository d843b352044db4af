/*
 * Event streams for the strength widget's edit dialog, activity updates and note taps. Because the
 * subjects are static, every injected bus instance reaches the same subscribers.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength

import rx.subjects.PublishSubject
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Carries the strength widget's edits. The subjects live in the companion object, so every bus
 * instance shares them.
 */
class ActivityStrengthDataBus @Inject constructor() : RxBus() {

    companion object {
        /**
         * The strength presenter emits the selected set's zero-based index here.
         */
        @JvmField
        val editDialogOpened: PublishSubject<Any?> = PublishSubject.create()

        /**
         * PublishSubject replays nothing, so subscribers only get updates sent after they
         * subscribe.
         */
        @JvmField
        val activityUpdated: PublishSubject<ActivityInfo> = PublishSubject.create()

        /**
         * Carries the activity whose note was tapped.
         */
        @JvmField
        val noteClicked: PublishSubject<ActivityInfo> = PublishSubject.create()
    }
}
