/*
 * Feeds a list adapter with goal items, and DiffUtil matches a new list against the old one by
 * goal id. Each bound tile shows the goal's title and its selected state, and its click reports
 * the item.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.goal.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.presentation.screen.onboarding.goal.model.GoalIntakeItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The goal intake's grid: one tile per goal, the picked one shown selected; a tap goes to the listener. */
class GoalIntakeAdapter(private val listener: Listener) : ListAdapter<GoalIntakeItem, GoalIntakeAdapter.ViewHolder>(DIFF) {

    interface Listener {
        fun onGoalClicked(item: GoalIntakeItem)
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_intake_goal, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.textView.text = item.goal.title
        /**
         * isSelected drives any selected state that the tile's drawables and text colours define;
         * the orange background marks it as well.
         */
        holder.textView.isSelected = item.selected
        holder.textView.setBackgroundResource(if (item.selected) R.color.orange else android.R.color.transparent)
        /**
         * Set on every bind, so a recycled tile never reports the goal it showed before.
         */
        holder.textView.setOnClickListener { listener.onGoalClicked(item) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<GoalIntakeItem>() {
            override fun areItemsTheSame(oldItem: GoalIntakeItem, newItem: GoalIntakeItem) = oldItem.goal.id == newItem.goal.id
            // Only the selected flag counts as content, so a changed title alone does not rebind a
            // tile.
            override fun areContentsTheSame(oldItem: GoalIntakeItem, newItem: GoalIntakeItem) = oldItem.selected == newItem.selected
        }
    }
}
