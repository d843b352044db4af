/*
 * Changes a mutable list of items in place for supersets. link collapses the selected rows into
 * one linked item, and unlink expands selected linked items back into their activities. Both set
 * each activity's linkedToNextInOrder and then hand the whole list to the order interactor, whose
 * Single is returned.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import rx.Single
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import javax.inject.Inject

/**
 * Links the selected activities of a list into one superset, or splits the selected supersets
 * again, in place in the list; the new order and links are then stored.
 */
class ActivityListItemLinkInteractor @Inject constructor() {

    @Inject
    lateinit var orderInteractor: ActivityListItemOrderInteractor

    /**
     * The selected rows (single activities and whole supersets) become one superset made by
     * [createLinkedItem], where the first of them stood; each activity but the last is linked to
     * the next.
     */
    fun <T : ListItem> link(items: MutableList<ListItem>, createLinkedItem: (List<T>) -> ListItem): Single<Int> {
        // A superset counts as selected when any one of its members is selected.
        val selected = items.filter { isSelected(it) }
        // With nothing selected, the list stays as it was, nothing is saved and 0 is emitted.
        if (selected.isEmpty()) return Single.just(0)
        val members = selected.flatMap { membersOf(it) }
        // Only the last member ends unlinked; for example, three members get true, true, false.
        // Non-activity members are skipped.
        members.forEachIndexed { index, member ->
            (member as? ActivityListItem)?.activity?.linkedToNextInOrder = index < members.size - 1
        }
        // The first selected row comes before the others, so its index still points to the right
        // slot after they are all removed.
        val position = items.indexOf(selected.first())
        items.removeAll(selected)
        // The members must really be of type T, because createLinkedItem receives them without a
        // check.
        @Suppress("UNCHECKED_CAST")
        items.add(position, createLinkedItem(members as List<T>))
        return orderInteractor.saveOrder(items)
    }

    /** The selected supersets are split back into their activities, none linked any more. */
    fun unlink(items: MutableList<ListItem>): Single<Int> {
        // filter makes a snapshot, so editing items inside forEach is fine, and indexOf finds each
        // superset again in the changed list.
        items.filterIsInstance<LinkedActivitiesListItem<*>>().filter { isSelected(it) }.forEach { linked ->
            val position = items.indexOf(linked)
            items.removeAt(position)
            // Every member is cleared, so no old link survives into the flat list.
            linked.items.forEach { it.activity?.linkedToNextInOrder = false }
            items.addAll(position, linked.items)
        }
        return orderInteractor.saveOrder(items)
    }

    /**
     * Recursion lets a superset inherit the selection of its members.
     */
    private fun isSelected(item: ListItem): Boolean = when (item) {
        is LinkedActivitiesListItem<*> -> item.items.any { isSelected(it) }
        is LinkableActivityListItem -> item.isSelected
        else -> false
    }

    /**
     * A superset stands for its members, and any other row stands for itself.
     */
    private fun membersOf(item: ListItem): List<ListItem> = when (item) {
        is LinkedActivitiesListItem<*> -> item.items
        else -> listOf(item)
    }
}
