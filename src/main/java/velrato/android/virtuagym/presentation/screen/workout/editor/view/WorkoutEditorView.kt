/*
 * Contract between the workout editor's presenter and its screen. The presenter reads the form's
 * current text and spinner positions through the getters, and pushes option lists, selections, the
 * day bar and the activity list through the setters. Visibility is switched in pairs (activity
 * list, empty state, loader, club plan creation), so each show has a matching hide that the
 * presenter must call to undo it.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.content.Intent
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorConstructionParameters
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorImageItem

/**
 * The workout editor screen as its presenter drives it: the workout's name, description, goal,
 * difficulty, duration and privacy fields, its day bar, the selected day's activity list and the
 * image choice.
 */
interface WorkoutEditorView {

    fun getConstructionParameters(): WorkoutEditorConstructionParameters

    /** String resource of the message shown on opening, or 0 for none. */
    fun getOpeningMessage(): Int

    fun showOpeningMessage(messageResId: Int)

    fun enableClubPlanCreation()

    fun disableClubPlanCreation()

    fun setGoalOptions(goals: List<Goal>)

    fun setSelectedGoalPosition(position: Int)

    fun setSelectedDifficultyPosition(position: Int)

    fun getName(): String

    fun getDescription(): String

    fun getSelectedGoalPosition(): Int

    fun getSelectedDifficultyPosition(): Int

    fun getSelectedDurationPosition(): Int

    fun getSelectedPrivacyPosition(): Int

    fun setDays(days: List<ListItem>)

    fun setSelectedDayPosition(position: Int)

    fun setDayTitle(title: String)

    fun onDayAdded()

    fun setActivityItems(items: List<ListItem>)

    fun refreshActivityList()

    fun showActivityList()

    fun hideActivityList()

    fun showNoContent()

    fun hideNoContent()

    fun showLoader()

    fun hideLoader()

    fun showCopyToDayOptions(days: List<String>)

    fun showMoveToDayOptions(days: List<String>)

    fun showImages(images: List<WorkoutEditorImageItem>)

    /**
     * Routed through the screen so that the result comes back to it under requestCode.
     */
    fun startActivityForResult(intent: Intent, requestCode: Int)

    fun closeScreen()
}
