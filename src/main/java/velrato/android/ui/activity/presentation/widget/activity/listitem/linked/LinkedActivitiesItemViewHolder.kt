/*
 * Shows a linked group as one row that holds a stack of activity rows. bind clears the stack and
 * inflates a fresh row for each linked item each time it runs. Each row is built by the given
 * builder, or by a default one with no listeners. A tap on an inner row is always reported
 * together with its group.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * A superset row: one activity row per linked item, built by the row builder when one is given
 * (plain rows otherwise). A click on an activity reports it with its group.
 */
open class LinkedActivitiesItemViewHolder<T : ActivityListItem, L : LinkedActivitiesListItem<out T>>(
    view: View,
    val onItemClickedListener: OnItemClickedListener<T, L>?,
    val rowBuilder: ActivityListItemViewHolderBuilder<T>?
) : CanMoveActivityItemViewHolder(view) {

    interface OnItemClickedListener<T : ActivityListItem, L : LinkedActivitiesListItem<out T>> {
        fun onItemClicked(item: T, linkedItem: L)
    }

    /**
     * Set by bind; reading it before the first bind throws.
     */
    lateinit var item: L

    /**
     * Looked up on every access rather than kept.
     */
    private val container: LinearLayout get() = itemView.findViewById(R.id.linked_activities)

    open fun bind(item: L) {
        this.item = item
        // Holders are reused, so the rows of the previous group are removed before the new ones
        // are added.
        container.removeAllViews()
        item.items.forEach { activityItem ->
            val row = LayoutInflater.from(itemView.context).inflate(R.layout.view_holder_activity_list_item, container, false)
            // A default builder has no listeners, so its rows show no checkbox.
            val holder = (rowBuilder ?: ActivityListItemViewHolderBuilder<T>()).build(row)
            (holder as ActivityListItemViewHolderBuilder.IActivityListItemViewHolder).bind(activityItem)
            // This replaces the click listener that the row holder set on the same view. A tap on
            // an inner row therefore reaches only this listener, along with the group.
            row.setOnClickListener { onItemClickedListener?.onItemClicked(activityItem, item) }
            container.addView(row)
        }
    }

    /**
     * Groups can always be dragged, but never marked done from the row.
     */
    override fun canMove(): Boolean = true

    override fun canBeMarkedDone(): Boolean = false
}
