/*
 * Fixes the generic linked-activities view holder to workout detail items, passing the view and
 * click listener straight through and null as the third constructor argument.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view.activity

import android.view.View
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem

class WorkoutDetailLinkedActivitiesItemViewHolder(
    view: View,
    onItemClickedListener: LinkedActivitiesItemViewHolder.OnItemClickedListener<WorkoutDetailActivityItem, LinkedActivitiesListItem<WorkoutDetailActivityItem>>
) : LinkedActivitiesItemViewHolder<WorkoutDetailActivityItem, LinkedActivitiesListItem<WorkoutDetailActivityItem>>(view, onItemClickedListener, null)
