/*
 * Links the editor's day bar view holders, which publish clicks, to WorkoutEditorActivity, which
 * subscribes in onCreate and clears its subscriptions in onDestroy. A PublishSubject delivers only
 * clicks made after subscribing.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor

import rx.subjects.PublishSubject
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayListItem
import javax.inject.Inject

/**
 * Carries the workout editor's day bar clicks: a day (with its item) and the "add day" button.
 * The subjects live in the companion object, so every bus instance shares them.
 */
class WorkoutEditorBus @Inject constructor() {

    companion object {
        @JvmField
        val dayClicks: PublishSubject<WorkoutEditorDayListItem> = PublishSubject.create()

        @JvmField
        val addDayClicks: PublishSubject<Any?> = PublishSubject.create()
    }
}
