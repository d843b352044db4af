/*
 * Handed by WorkoutEditorActivity's menu to presenter.onDayMenuOptionSelected.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

/**
 * The options of the selected day's menu in the workout editor.
 */
enum class WorkoutEditorDayMenuOption {
    DUPLICATE_DAY,
    DELETE_DAY
}
