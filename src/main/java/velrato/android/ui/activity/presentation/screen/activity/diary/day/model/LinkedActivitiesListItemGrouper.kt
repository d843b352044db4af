package velrato.android.ui.activity.presentation.screen.activity.diary.day.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import javax.inject.Inject

/**
 * Puts runs of linked activities (each linked to the next in order) into one group item; other
 * items keep their place. An activity linked to the next closes the group only at the first one
 * that is not linked on, so a group holds at least two activities.
 */
class LinkedActivitiesListItemGrouper @Inject constructor() {

    @Suppress("UNCHECKED_CAST")
    fun <T : ActivityListItem> group(items: List<ListItem>, createGroup: (MutableList<T>) -> LinkedActivitiesListItem<T>): List<ListItem> {
        val grouped = ArrayList<ListItem>()
        var run: MutableList<T>? = null
        for (item in items) {
            val activityItem = item as? ActivityListItem
            if (activityItem == null) {
                run?.let { closeRun(it, grouped, createGroup) }
                run = null
                grouped.add(item)
                continue
            }
            val current = run ?: ArrayList<T>().also { run = it }
            current.add(activityItem as T)
            if (activityItem.activity?.linkedToNextInOrder != true) {
                closeRun(current, grouped, createGroup)
                run = null
            }
        }
        run?.let { closeRun(it, grouped, createGroup) }
        return grouped
    }

    private fun <T : ActivityListItem> closeRun(run: MutableList<T>, grouped: MutableList<ListItem>, createGroup: (MutableList<T>) -> LinkedActivitiesListItem<T>) {
        if (run.size > 1) grouped.add(createGroup(run)) else grouped.addAll(run)
    }
}
