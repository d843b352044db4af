/*
 * A single editor activity row that uses activityId as both its stable and unique id, counts as
 * one item, can be removed, and stores its selection on the wrapped Activity rather than in the
 * row.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.presentation.selection.Selectable
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem

class WorkoutEditorActivityItem(
    val activityId: Long,
    val rowId: Long,
    title: String?,
    subtitle: String?,
    note: String?,
    tag: String?,
    isChecked: Boolean,
    override val intensity: Int,
    position: Int,
    activity: Activity,
) : ActivityListItem(activityId, title, subtitle, note, tag, isChecked, position, activity, false),
    WorkoutEditorActivityListItem,
    LinkableActivityListItem,
    Selectable {
    override val stableId = activityId
    override val uniqueId = activityId
    override val count = 1
    override val removable = true

    //region Selectable

    override var isSelected: Boolean
        get() = activity!!.selected
        set(value) {
            // Because the flag is written through to the Activity, every row built on the same
            // Activity object shares it, and a null activity throws here and in the getter.
            activity!!.selected = value
        }

    override fun select() {
        isSelected = true
    }

    override fun deselect() {
        isSelected = false
    }

    //endregion
}
