/*
 * RecyclerView adapter that draws NavigationCardItem rows into view_navigation_card_item and
 * reports row clicks. items is replaced from outside and read on each bind. The ViewHolder looks
 * up its three views once when created, and onBindViewHolder resets every one of them, click
 * listener included, because holders are reused for other rows.
 */
package velrato.android.virtuagym.presentation.widget.card.accountnavigation.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Rows of a navigation card. The owner replaces [items] and notifies the change itself; a click on
 * a row goes to the listener with that row's item.
 */
class NavigationCardAdapter(private val listener: Listener) : RecyclerView.Adapter<NavigationCardAdapter.ViewHolder>() {

    interface Listener {
        fun onItemClicked(item: NavigationCardItem)
    }

    var items: List<NavigationCardItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_navigation_card_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)
        holder.title.setText(item.title)
        // The free text name wins over the description resource; a row with neither hides the line.
        val subtitle = item.name ?: item.desc?.let { holder.itemView.context.getString(it) }
        holder.subtitle.text = subtitle
        // An empty name is not null, so it still wins and hides the line even when desc is set. A
        // null name with a desc shows the resolved resource text instead.
        holder.subtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { listener.onItemClicked(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.navigation_item_icon)
        val title: TextView = view.findViewById(R.id.navigation_item_title)
        val subtitle: TextView = view.findViewById(R.id.navigation_item_subtitle)
    }
}
