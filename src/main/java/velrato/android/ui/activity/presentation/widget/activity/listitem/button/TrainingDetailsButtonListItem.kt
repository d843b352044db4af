/*
 * The list item for the single button row at the end of a training's activities.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.button

import velrato.android.common.presentation.adapter.ListItem

/** The button row at the end of a training's activity list. */
class TrainingDetailsButtonListItem : ListItem {

    /**
     * A fixed id, so every instance counts as the same item to the adapter.
     */
    override val uniqueId: Long = Long.MIN_VALUE

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 3
    }
}
