/*
 * Walks the list once, keeping one open run. For example, A and B linked onward, then C not
 * linked, then a header, then D gives create([A, B, C]), the header, and D. A linked activity
 * directly before a header is cut off there and stays alone.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import javax.inject.Inject

/**
 * Joins runs of activity rows that are linked to the next in order (supersets) into one item made
 * by [create]; a run ends at the first activity not linked to the next, or at any other row. A
 * single unlinked activity and all other rows stay as they are.
 */
class LinkedActivitiesListItemGrouper @Inject constructor() {

    fun group(items: List<ListItem>, create: (MutableList<ActivityListItem>) -> ListItem): List<ListItem> {
        val result = ArrayList<ListItem>()
        var run = ArrayList<ActivityListItem>()

        fun closeRun() {
            when {
                run.size > 1 -> result.add(create(run))
                run.size == 1 -> result.add(run.first())
            }
            // A new list is made after each close, because create receives the old list and may
            // keep it; clearing that list would change the grouped item.
            run = ArrayList()
        }

        items.forEach { item ->
            if (item is ActivityListItem) {
                run.add(item)
                if (item.activity?.linkedToNextInOrder != true) closeRun()
            } else {
                closeRun()
                result.add(item)
            }
        }
        closeRun()
        return result
    }
}
