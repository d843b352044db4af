/*
 * Backs the selector's RecyclerView with an item list that other classes change directly: the drag
 * helper swaps entries in items and then reports the move. Rows are built by delegate adapters
 * keyed by view type. Only type 1, the body metric row, is registered.
 */
package velrato.android.features.progress.presentation.screen.selector.view

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsListItem

/** The selector's list of body metrics; its items change in place as metrics are picked and dragged. */
class BodyMetricsAdapter(listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface Listener {
        fun onSelectionChanged(item: BodyMetricsListItem, isSelected: Boolean)
    }

    val items: MutableList<ListItem> = mutableListOf()

    /**
     * Keyed by ListItem.getViewType, which BodyMetricsListItem gives as 1.
     */
    val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>().apply {
        put(1, BodyMetricsItemDelegateAdapter(listener))
    }

    /**
     * Copies the given items into the owned list, so the caller's list is not shared, then redraws
     * every row.
     */
    fun replaceItems(items: List<ListItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegateAdapters[viewType].createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegateAdapters[holder.itemViewType].bindViewHolder(holder, items[position])
    }
}
