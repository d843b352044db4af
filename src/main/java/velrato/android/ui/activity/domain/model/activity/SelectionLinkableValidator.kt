/*
 * Counts the activities across the selected rows to decide linking, and looks for any superset row
 * to decide splitting; rows of any other type count as nothing.
 */
package velrato.android.ui.activity.domain.model.activity

import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import javax.inject.Inject

/**
 * Tells whether the selected rows of an activity list can be linked into a superset (two or more
 * activities in all, supersets counting with their members) or split (a superset among them).
 */
class SelectionLinkableValidator @Inject constructor() {

    /**
     * Example: one plain row and one superset of three give 1 + 3 = 4, so linking is allowed,
     * while a single plain row gives 1 and is refused.
     */
    fun canLink(selectedItems: List<Any?>): Boolean = selectedItems.sumOf { item ->
        when (item) {
            is LinkedActivitiesListItem<*> -> item.items.size
            is ActivityListItem -> 1
            else -> 0
        }
    } >= 2

    fun canUnlink(selectedItems: List<Any?>): Boolean = selectedItems.any { it is LinkedActivitiesListItem<*> }
}
