/*
 * Keeps a list of items and routes each row to a delegate. The item's view type picks the
 * delegate, which creates the holder and later binds the item to it.
 */
package velrato.android.common.presentation.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows list items of several view types, each created and bound by the delegate registered under
 * its view type.
 */
abstract class MultiViewTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every view type any item returns needs an entry here. SparseArray gives null for a missing
     * key, and the call on it then throws.
     */
    abstract val delegateAdapters: SparseArray<ViewTypeDelegateAdapter>

    var items: List<ListItem> = emptyList()
        private set

    fun updateItems(items: List<ListItem>) {
        // The list reference is kept, not copied. notifyDataSetChanged redraws every row, since no
        // finer change is reported.
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getViewType()

    override fun getItemId(position: Int): Long = items[position].uniqueId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegateAdapters[viewType].createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's own view type is the type it was created for, so the delegate that built
        // the holder also binds it.
        delegateAdapters[holder.itemViewType].bindViewHolder(holder, items[position])
    }
}
