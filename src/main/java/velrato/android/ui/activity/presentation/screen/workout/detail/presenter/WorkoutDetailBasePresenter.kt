/*
 * A presenter base holding the screen as a lateinit view, which must be assigned before anything
 * reads it or the read throws.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.presenter

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.ScreenPresenter

/**
 * The workout detail screen's presenter base: the screen it drives, whose selected date the
 * workout is opened and scheduled on.
 */
abstract class WorkoutDetailBasePresenter : ScreenPresenter() {

    interface View {
        fun getSelectedDate(): Timestamp
    }

    lateinit var view: View
}
