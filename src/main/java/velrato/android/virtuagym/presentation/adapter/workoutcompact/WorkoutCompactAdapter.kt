/*
 * Builds the compact workout list from two delegates stored by view type: an inline one for
 * workout rows and CreateWorkoutDelegateAdapter for the create row. setItems hands the list to the
 * base adapter's updateItems. Each bind of a workout row passes the adapter's current
 * workoutListener to the holder.
 */
package velrato.android.virtuagym.presentation.adapter.workoutcompact

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The compact workout list: workout rows (view type 0) and the "create workout" row (view type 1).
 */
class WorkoutCompactAdapter : MultiViewTypeAdapter() {

    /** Gets the workout rows' clicks; without one they go onto the workout bus. */
    var workoutListener: WorkoutPreviewViewHolder.Listener? = null

    override val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>().apply {
        put(0, object : ViewTypeDelegateAdapter {
            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
                WorkoutPreviewViewHolder(parent.inflate(R.layout.view_holder_workout_preview, false))

            override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
                holder as WorkoutPreviewViewHolder
                // The listener is set on every bind, so a recycled holder takes the current one. A
                // row that was bound before workoutListener changed keeps the old listener until
                // it is bound again.
                holder.listener = workoutListener
                holder.bind(item as WorkoutPreviewListItem)
            }
        })
        put(1, CreateWorkoutDelegateAdapter())
    }

    fun setItems(items: List<ListItem>) = updateItems(items)
}
