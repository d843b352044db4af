/*
 * Delegate adapter for plain activity rows in the workout detail list. It inflates the activity
 * list item layout unattached and hands the view to the injected builder to create the holder.
 * Binding casts both the holder and the item to their concrete types.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view.activity

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class WorkoutDetailActivityItemDelegateAdapter(
    val viewHolderBuilder: ActivityListItemViewHolderBuilder<WorkoutDetailActivityItem>
) : ViewTypeDelegateAdapter {

    /**
     * The cast throws ClassCastException if the builder returns any holder that is not an
     * ActivityListItemViewHolder.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        viewHolderBuilder.build(
            parent.inflate(R.layout.view_holder_activity_list_item, false)
        ) as ActivityListItemViewHolder

    /**
     * Only holders created by this adapter and WorkoutDetailActivityItem entries may reach here;
     * any other pairing fails on the casts.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as ActivityListItemViewHolder).bind(item as WorkoutDetailActivityItem)
    }
}
