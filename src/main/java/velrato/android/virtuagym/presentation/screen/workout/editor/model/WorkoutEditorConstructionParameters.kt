/*
 * Serializable inputs for opening the editor. hasPrefilled is fixed at construction and is true
 * when either a difficulty or a goal is given, for example a goal alone.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import java.io.Serializable

data class WorkoutEditorConstructionParameters(
    val planDefinitionLocalId: Long,
    val startDayMillis: Long,
    val prefilledDifficulty: Difficulty?,
    val prefilledGoal: Goal?,
) : Serializable {
    val hasPrefilled: Boolean = prefilledDifficulty != null || prefilledGoal != null
}
