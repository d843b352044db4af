/*
 * Wires the workout detail list by filling the MultiViewTypeAdapter's delegate table with four row
 * renderers keyed by view type: 3 for the workout header, 4 for a day header, 1 for a single
 * activity and 2 for linked activities. Only the activity and linked-activities renderers receive
 * the constructor's builder and click listener; the two header renderers take no arguments.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.view

import android.util.SparseArray

import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.ui.activity.presentation.screen.workout.detail.view.activity.WorkoutDetailActivityItemDelegateAdapter
import velrato.android.ui.activity.presentation.screen.workout.detail.view.activity.WorkoutDetailLinkedActivitiesItemDelegateAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import velrato.android.virtuagym.presentation.screen.workout.detail.view.activity.WorkoutDetailDayHeaderItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.workout.detail.view.header.WorkoutDetailHeaderItemDelegateAdapter

class WorkoutDetailAdapter(
    builder: ActivityListItemViewHolderBuilder<WorkoutDetailActivityItem>,
    onItemClickedListener: LinkedActivitiesItemViewHolder.OnItemClickedListener<WorkoutDetailActivityItem, LinkedActivitiesListItem<WorkoutDetailActivityItem>>
) :
    MultiViewTypeAdapter() {

    override var delegateAdapters: SparseArray<ViewTypeDelegateAdapter> = SparseArray()

    init {
        // SparseArray keeps its keys sorted, so the order of these put calls does not matter;
        // putting a key a second time would replace the earlier delegate.
        delegateAdapters.put(
            3,
            WorkoutDetailHeaderItemDelegateAdapter()
        )
        delegateAdapters.put(
            4,
            WorkoutDetailDayHeaderItemDelegateAdapter()
        )
        delegateAdapters.put(
            1,
            WorkoutDetailActivityItemDelegateAdapter(builder)
        )
        delegateAdapters.put(
            2,
            WorkoutDetailLinkedActivitiesItemDelegateAdapter(onItemClickedListener)
        )

        // This is called from init, before RecyclerView registers any observer, because
        // setHasStableIds throws once the adapter has observers.
        setHasStableIds(false)
    }
}
