/*
 * A group of activities shown as one list row. Its identity is taken from its first activity.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem

/** Activities linked into a superset, shown as one row; the group goes by its first activity. */
open class LinkedActivitiesListItem<T : ActivityListItem>(val items: MutableList<T>) : ListItem {

    /**
     * first() throws on an empty list, so a group must always hold at least one activity.
     */
    override val uniqueId: Long
        get() = items.first().uniqueId

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        /**
         * Differs from the button row's 3, so the adapter can pick the right delegate.
         */
        const val VIEW_TYPE = 2
    }
}
