/*
 * Delegate adapter for day header rows in the workout detail list. It inflates the day header
 * layout into a dedicated holder. Binding builds the title from the localized day string formatted
 * with the day number, appends the optional name, and writes the result to the day text view.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view.dayheader

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailDayHeaderItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class WorkoutDetailDayHeaderItemDelegateAdapter : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // RecyclerView attaches item views itself, so the view must not be added to the parent
        // here.
        val view = parent.inflate(R.layout.view_holder_workout_detail_day_header, attachToRoot = false)
        return WorkoutDetailDayHeaderItemViewHolder(view = view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val workoutDetailDayHeaderItem = item as WorkoutDetailDayHeaderItem
        (holder as WorkoutDetailDayHeaderItemViewHolder).let { holderItem ->
            var title = holderItem.itemView.context.getString(R.string.workoutdetails_day, workoutDetailDayHeaderItem.dayNumber)
            // A null or empty name leaves only the day title; for example, day 3 named
            // "Legs" shows the day string followed by " | Legs".
            workoutDetailDayHeaderItem.name?.let {
                if (it.isNotEmpty()) {
                    title = StringBuilder(title).append(" | ").append(it).toString()
                }
            }
            // The lookup runs on every bind; if the layout lacks a BrandAwareTextView with this
            // id, the result is null and the assignment throws.
            holderItem.itemView.findViewById<BrandAwareTextView>(R.id.day).text = title
        }
    }
}
