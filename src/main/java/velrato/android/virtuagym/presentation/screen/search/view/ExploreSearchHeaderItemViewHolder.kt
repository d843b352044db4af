/*
 * Injects itself through the view component of its item view, and sets its click handler once at
 * creation rather than on each bind. bind stores the header item, which the click handler then
 * reads, and sets the title.
 */
package velrato.android.virtuagym.presentation.screen.search.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ScreenClickListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchHeaderItem
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchHeaderType
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** A section header of the explore search results; a tap hands its kind to the listener. */
class ExploreSearchHeaderItemViewHolder(itemView: View, val listener: Listener) : RecyclerView.ViewHolder(itemView) {

    /**
     * Stays unset until bind runs. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var item: ExploreSearchHeaderItem

    init {
        Injector.viewComponent(itemView).injectExploreSearchHeaderItemViewHolder(this)
        itemView.setOnClickListener(ScreenClickListener(this, 19))
    }

    fun bind(item: ExploreSearchHeaderItem) {
        this.item = item
        // Only the title is bound. The header kind travels in the stored item.
        itemView.findViewById<TextView>(R.id.explore_search_header_title).text = item.title
    }

    interface Listener {
        fun onHeaderClicked(headerType: ExploreSearchHeaderType)
    }
}
