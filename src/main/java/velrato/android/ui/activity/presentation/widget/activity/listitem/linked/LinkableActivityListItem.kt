/*
 * Describes a row that can be linked with its neighbours into a superset.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

/** A list item that may be linked with the items next to it into a superset. */
interface LinkableActivityListItem {
    val stableId: Long
    val count: Int
    val removable: Boolean
    var isSelected: Boolean
}
