/*
 * Defines the two row kinds of the groups card for the multi-type list: a group row keyed by its
 * group id with view type 1, and a single more row with the fixed id -1 and view type 2.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.model

import velrato.android.common.presentation.adapter.ListItem

/** A group of the community tab's groups card: its id, name and image. */
class GroupCardGroupItem(val id: Int, val name: String, val imageUrl: String?) : ListItem {

    override val uniqueId: Long
        get() = id.toLong()

    override fun getViewType() = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 1
    }
}

/** The groups card's last row, leading to all groups. */
class GroupCardMoreItem : ListItem {

    override val uniqueId: Long
        get() = -1L

    override fun getViewType() = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 2
    }
}
