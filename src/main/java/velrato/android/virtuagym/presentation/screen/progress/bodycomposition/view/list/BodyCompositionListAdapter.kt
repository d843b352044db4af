/*
 * Shows a fixed list of metric rows in a RecyclerView. Every holder gets the same listener. The
 * list cannot be changed after construction, so new data needs a new adapter.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The body composition metric rows, in the given order. */
class BodyCompositionListAdapter(
    private val items: List<BodyCompositionListItem>,
    private val listener: BodyCompositionListViewHolder.Listener
) : RecyclerView.Adapter<BodyCompositionListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BodyCompositionListViewHolder {
        // The parent is passed for layout params, but the view is not attached here, because
        // RecyclerView attaches it itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_body_composition_item, parent, false)
        return BodyCompositionListViewHolder(view, listener)
    }

    /**
     * Rebinds a possibly recycled holder to the row at this position.
     */
    override fun onBindViewHolder(holder: BodyCompositionListViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}
