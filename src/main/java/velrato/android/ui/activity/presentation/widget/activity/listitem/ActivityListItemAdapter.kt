/*
 * A RecyclerView adapter in which every row inflates the same layout, whatever its view type. The
 * builder makes each holder, and binding passes the item at that position. items is swapped or
 * changed by callers, and nothing here notifies the adapter, so callers must do so.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Shows a list of activity items with rows that the builder sets up. */
class ActivityListItemAdapter<T : ActivityListItem>(private val builder: ActivityListItemViewHolderBuilder<T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: MutableList<T> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        builder.build(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_activity_list_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ActivityListItemViewHolderBuilder.IActivityListItemViewHolder).bind(items[position])
    }

    override fun getItemCount() = items.size
}
