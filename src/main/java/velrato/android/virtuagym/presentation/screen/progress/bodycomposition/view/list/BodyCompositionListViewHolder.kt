/*
 * Binds one metric row to its colour dot, title and value text, and wires taps on the whole row to
 * the listener unless the row is marked not clickable.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.widget.circle.CircleView
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** A metric row: its colour dot, title and value; a clickable row tells the listener when tapped. */
class BodyCompositionListViewHolder(itemView: View, private val listener: Listener) : RecyclerView.ViewHolder(itemView) {

    interface Listener {
        fun onItemClicked(item: BodyCompositionListItem)
    }

    /**
     * The child views are looked up on every bind. Every property is set on every bind, because
     * holders are reused across rows.
     */
    fun bind(item: BodyCompositionListItem) {
        itemView.findViewById<CircleView>(R.id.circle).setFillColor(item.color)
        itemView.findViewById<TextView>(R.id.title).text = item.title
        itemView.findViewById<TextView>(R.id.value).text = item.valueText
        // Both branches replace the listener. Otherwise a recycled holder would keep reporting the
        // item it showed before.
        if (item.isClickable) {
            itemView.setOnClickListener { listener.onItemClicked(item) }
        } else {
            itemView.setOnClickListener(null)
            // Has to follow setOnClickListener, which marks the view clickable even when given
            // null.
            itemView.isClickable = false
        }
    }
}
