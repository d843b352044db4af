/*
 * Lets the editor's presenter ask whether the selection action mode is open and close it,
 * delegating both to the injected WorkoutEditorModifyMode.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view.modifymode

import javax.inject.Inject

/**
 * Holds and ends the workout editor's modify mode for its presenter.
 */
class WorkoutEditorModifyModePresenter @Inject constructor() {

    @Inject lateinit var workoutEditorModifyMode: WorkoutEditorModifyMode

    fun isActive() = workoutEditorModifyMode.isStarted()

    /** Ends the action mode; its end reports onModifyModeFinished to the listener. */
    fun finish() = workoutEditorModifyMode.finish()
}
