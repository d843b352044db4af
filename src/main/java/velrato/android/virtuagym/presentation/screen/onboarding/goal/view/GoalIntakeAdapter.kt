package velrato.android.virtuagym.presentation.screen.onboarding.goal.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.virtuagym.presentation.screen.onboarding.goal.model.GoalIntakeItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The intake's goal tiles; the picked one is shown selected, and a click reports its item.
 */
class GoalIntakeAdapter(private val listener: Listener) : ListAdapter<GoalIntakeItem, GoalIntakeAdapter.ViewHolder>(DiffCallback()) {

    interface Listener {
        fun onGoalClicked(item: GoalIntakeItem)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.view_holder_intake_goal, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.goal_title).text = item.goal.title
        holder.itemView.isSelected = item.selected
        holder.itemView.setOnClickListener { listener.onGoalClicked(item) }
    }

    private class DiffCallback : DiffUtil.ItemCallback<GoalIntakeItem>() {
        override fun areItemsTheSame(oldItem: GoalIntakeItem, newItem: GoalIntakeItem) = oldItem.goal.id == newItem.goal.id

        override fun areContentsTheSame(oldItem: GoalIntakeItem, newItem: GoalIntakeItem) = oldItem.selected == newItem.selected
    }
}
