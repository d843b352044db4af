/*
 * Delegate adapter for rows that group linked activities in the workout detail list. Each holder
 * it creates gets the linked-activities layout and the one click listener the adapter holds.
 * Binding casts the holder and item to their workout-detail types.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view.activity

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * This single listener instance is shared by every holder the adapter creates.
 */
class WorkoutDetailLinkedActivitiesItemDelegateAdapter(
    val onItemClickedListener: LinkedActivitiesItemViewHolder.OnItemClickedListener<WorkoutDetailActivityItem, LinkedActivitiesListItem<WorkoutDetailActivityItem>>
) : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        WorkoutDetailLinkedActivitiesItemViewHolder(
            view = parent.inflate(R.layout.view_holder_linked_activities_item, false),
            onItemClickedListener = onItemClickedListener
        )

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // The generic element type is not checked at runtime, so an item holding other element
        // types passes this cast and fails only when its elements are used.
        @Suppress("UNCHECKED_CAST")
        (holder as WorkoutDetailLinkedActivitiesItemViewHolder).bind(item as LinkedActivitiesListItem<WorkoutDetailActivityItem>)
    }
}
