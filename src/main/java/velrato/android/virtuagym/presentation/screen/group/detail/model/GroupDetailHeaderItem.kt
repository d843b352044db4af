/*
 * A list row wrapping the loaded group for the header delegate adapter.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.model

import velrato.android.common.presentation.adapter.ListItem

/** The first row of the group screen: name, description and member count. */
class GroupDetailHeaderItem(val group: GroupDetail) : ListItem {

    /**
     * The group id negated, so group 42 gives -42 and the header id is negative for any positive
     * group id.
     */
    override val uniqueId: Long
        get() = -group.id.toLong()

    override fun getViewType() = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 100
    }
}
