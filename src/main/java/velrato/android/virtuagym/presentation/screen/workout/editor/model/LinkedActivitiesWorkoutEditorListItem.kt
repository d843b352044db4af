/*
 * A selectable list row that groups linked editor activity items. It takes its intensity from the
 * first item, so an empty list throws, and it keeps its own selected flag.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.common.presentation.selection.Selectable
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem

class LinkedActivitiesWorkoutEditorListItem(items: MutableList<WorkoutEditorActivityItem>) :
    LinkedActivitiesListItem<WorkoutEditorActivityItem>(items),
    WorkoutEditorActivityListItem,
    Selectable {
    //region Intensity

    override val intensity: Int
        get() = items[0].intensity

    //endregion

    //region Selectable

    var selected = false

    /**
     * Sets only this group's flag and leaves the selection of the items it holds unchanged.
     */
    override fun select() {
        selected = true
    }

    override val isSelected: Boolean
        get() = selected

    override fun deselect() {
        selected = false
    }

    //endregion
}
