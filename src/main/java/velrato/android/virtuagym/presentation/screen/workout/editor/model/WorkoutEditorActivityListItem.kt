/*
 * Common type for editor rows, single or linked, that report an intensity.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.common.presentation.adapter.ListItem

interface WorkoutEditorActivityListItem : ListItem {
    val intensity: Int
}
