/*
 * Wraps an ActivityInfo as a list row. The superclass gets the local id (0 when there is none),
 * the name, the note and the activity. The getters read the activity live, so they follow later
 * edits to it. The info must carry an activity, because the !! reads throw otherwise. Selection is
 * kept in the superclass's isChecked, and the stable id is the local id.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.model

import androidx.core.util.Pair
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem

/**
 * An activity row of a diary day: the logged activity with its definition, how the row shows it
 * and what the list is doing (selecting, reordering).
 */
class ActivityDiaryDayItem(
    val activityInfo: ActivityInfo,
    val editableData: ActivityEditableData?,
    val displayDensity: DisplayDensity,
    var actionMode: ActionMode,
    val planInstanceIds: Pair<Long, Long>,
    val thumbnailUrl: String?,
    val fallbackBackground: Int,
    val equipment: String?,
    val externalSourceIconResId: Int?,
    val showRpe: Boolean,
    val isAnimationEnabled: Boolean,
    isReadOnly: Boolean,
    position: Int,
) : ActivityListItem(
    activityInfo.activity!!.id ?: 0L,
    activityInfo.definition.name,
    null,
    activityInfo.activity!!.personalNote,
    null,
    false,
    position,
    activityInfo.activity,
    isReadOnly,
), LinkableActivityListItem {

    /** What the list lets the user do with its rows. */
    enum class ActionMode { DEFAULT, SELECT, REORDER }

    /** The done state the row was built with, to tell a fresh toggle (animated) from a stored state. */
    private val doneWhenBuilt: Boolean = activityInfo.activity!!.done

    val activityLocalId: Long
        get() = id

    /** The server's id of the activity; 0 until it is synced. */
    val activityRemoteId: Long
        get() = activity!!.activityId ?: 0L

    val activityDefinitionRemoteId: Long
        get() = activityInfo.definition.id.toLong()

    /** The definition's activitytype: 0 cardio, 1 strength. */
    val activityType: Int?
        get() = activityInfo.definition.type.id

    val isDone: Boolean
        get() = activity!!.done

    /**
     * True when either plan instance id, local or remote, is set.
     */
    val isPartOfPlan: Boolean
        get() = activity!!.planInstanceLocalId != null || activity!!.planInstanceId != null

    val isFromExternalSource: Boolean
        get() = activity!!.externalOrigin != null

    var isAnimating: Boolean = false

    override var isHighlighted: Boolean = false

    /**
     * Compares the activity's current done flag with the flag it had when the row was built. A row
     * built undone and now done gives true; toggling it back gives false again.
     */
    fun isDoneToggled(): Boolean = isDone != doneWhenBuilt

    /**
     * Both read-only rows and rows from an external source are uneditable.
     */
    fun isEditable(): Boolean = !isReadOnly && !isFromExternalSource

    /** Whether [ids] name this row's plan instance, by local or by remote id. */
    fun hasSamePlanInstanceIds(ids: Pair<Long, Long>): Boolean =
        (planInstanceIds.first != 0L && planInstanceIds.first == ids.first) ||
            (planInstanceIds.second != 0L && planInstanceIds.second == ids.second)

    override val stableId: Long
        get() = id
    override val count: Int = 1
    override val removable: Boolean
        get() = !isReadOnly

    /**
     * Maps the linkable interface's selection onto the superclass's isChecked, so the two always
     * agree.
     */
    override var isSelected: Boolean
        get() = isChecked
        set(value) {
            isChecked = value
        }
}
