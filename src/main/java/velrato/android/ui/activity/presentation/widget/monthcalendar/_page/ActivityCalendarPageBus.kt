/*
 * Passes clicked calendar days, as Timestamps, from day cells to the month page presenters.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page

import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/**
 * Carries the day clicked on a month calendar page to the page presenters. The subject lives in
 * the companion object, so every bus instance reaches the same subscribers.
 */
class ActivityCalendarPageBus @Inject constructor() : RxBus() {

    companion object {
        /**
         * PublishSubject replays nothing, so only current subscribers get a click.
         */
        @JvmField
        val dayClicked: PublishSubject<Timestamp> = PublishSubject.create()
    }
}
