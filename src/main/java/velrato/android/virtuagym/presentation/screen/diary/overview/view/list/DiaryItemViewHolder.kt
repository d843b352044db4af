/*
 * Holds the views of one diary entry row and wires tap and long tap to the diary listener once, at
 * creation; bind sets the item that those handlers report and fills the texts.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The row of one diary entry (icon, title, subtitle); a tap or long tap hands the bound item to
 * the diary's listener.
 */
open class DiaryItemViewHolder(itemView: View, listener: DiaryAdapter.Listener) : RecyclerView.ViewHolder(itemView) {

    /**
     * Must be set by bind before any tap, since both listeners read it.
     */
    lateinit var item: ListItem

    val icon: ImageView = itemView.findViewById(R.id.diary_item_icon)
    val title: TextView = itemView.findViewById(R.id.diary_item_title)
    val subtitle: TextView = itemView.findViewById(R.id.diary_item_subtitle)

    init {
        itemView.setOnClickListener { listener.onItemClick(item) }
        itemView.setOnLongClickListener {
            listener.onItemLongClick(item)
            // Returning true marks the long tap as consumed, so no plain click follows it.
            true
        }
    }

    fun bind(item: ListItem, title: String?, subtitle: String?) {
        this.item = item
        this.title.text = title
        this.subtitle.text = subtitle
        // A null or empty subtitle removes the view from layout, so no blank line is left under
        // the title.
        this.subtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
