package velrato.android.ui.activity.presentation.screen.activity.diary.day.model

import androidx.core.util.Pair
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem

/**
 * One activity of a day in the training details: the logged activity with its definition, the plan
 * instance it belongs to ([planInstanceIds]: local, remote; 0 for none) and how its row shows now.
 */
class ActivityDiaryDayItem(
    val activityInfo: ActivityInfo,
    val planInstanceIds: Pair<Long, Long>,
    isReadOnly: Boolean,
    var displayDensity: DisplayDensity = DisplayDensity.DEFAULT
) : ActivityListItem(
    activityInfo.activity?.id ?: -activityInfo.definition.id.toLong(),
    activityInfo.definition.name,
    null,
    activityInfo.activity?.personalNote,
    null,
    activityInfo.activity?.done ?: false,
    activityInfo.activity?.order ?: 0,
    activityInfo.activity,
    isReadOnly
) {

    /** What a tap on the row does: open it, select it, or drag it into another place. */
    enum class ActionMode { DEFAULT, SELECT, REORDER }

    var actionMode: ActionMode? = ActionMode.DEFAULT

    var isSelected = false
    var isAnimating = false
    var isAnimationEnabled = true
    var showRpe = false
    var editableData: ActivityEditableData? = null

    /** Done as last shown; isDoneToggled tells a change since the row was last bound. */
    private var shownDone: Boolean = isDone

    val isDone: Boolean get() = activity?.done ?: false

    fun isDoneToggled(): Boolean = (shownDone != isDone).also { shownDone = isDone }

    val isPartOfPlan: Boolean get() = planInstanceIds.first != 0L || planInstanceIds.second != 0L

    val isFromExternalSource: Boolean get() = activity?.isExternal ?: false

    /** Read-only rows (imported activities) cannot be edited. */
    fun isEditable(): Boolean = !isReadOnly

    fun hasSamePlanInstanceIds(other: Pair<Long, Long>): Boolean = planInstanceIds == other

    val activityLocalId: Long get() = activity?.id ?: 0L
    val activityRemoteId: Long get() = activity?.activityId ?: 0L
    val activityDefinitionRemoteId: Long get() = activityInfo.definition.id.toLong()

    val thumbnailUrl: String? get() = activityInfo.definition.thumbnail
    val equipment: String? get() = activityInfo.definition.category

    /** 1 for cardio, 0 for strength, null for other kinds. */
    val activityType: Int? get() = when {
        activityInfo.definition.isCardio() -> 1
        activityInfo.definition.isStrength() -> 0
        else -> null
    }

    /** The badge of the service an imported activity came from; null for the user's own. */
    var externalSourceIconResId: Int? = null

    /** The row's background while no thumbnail has loaded. */
    var fallbackBackground: Int = 0
}
