/*
 * Wraps ActivityListItem for the browser and keeps the thumbnail and pro flag, which the base type
 * does not take.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.model

import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem

/**
 * An activity definition in the browser: its name, the muscles it trains as subtitle and the
 * equipment it needs as tag. Selecting it (multi-select) ticks its checkbox.
 */
class ActivityBrowserItem(
    val activityId: Long,
    name: String?,
    muscleGroups: String?,
    equipment: String?,
    val thumbnail: String?,
    val isPro: Boolean,
    position: Int,
) : ActivityListItem(activityId, name, muscleGroups, null, equipment, false, position, null, true) {

    /**
     * This is another name for the inherited isChecked; reading and writing it use the same state.
     */
    var isSelected: Boolean
        get() = isChecked
        set(value) {
            isChecked = value
        }
}
