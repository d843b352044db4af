/*
 * Binds each item's title and isSelected flag to a TextView cell and forwards taps to its
 * listener. The adapter never changes an item itself.
 */
package velrato.android.common.presentation.screen.equipmentfilter.view

import javax.inject.Inject
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.domain.branding.PrimaryColor
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Cells of the equipment grid; a chosen cell is shown selected.
 */
class FilterEquipmentAdapter(private val listener: Listener) : RecyclerView.Adapter<FilterEquipmentAdapter.ViewHolder>() {

    interface Listener {
        fun onItemClick(item: FilterEquipmentItem)
    }

    /**
     * The owner replaces or fills this list. The adapter sends no change notices of its own, so
     * the owner must call notifyDataSetChanged or a similar method after changing it.
     */
    var items = ArrayList<FilterEquipmentItem>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_filter_equipment, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // Setting isSelected lets the cell's selected-state styling apply. It changes only when
        // the cell is bound again.
        holder.title.isSelected = item.isSelected
        // The click listener captures this item, so after the list changes a cell must be bound
        // again to report the right one.
        holder.title.setOnClickListener { listener.onItemClick(item) }
    }

    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title) {
        @Inject
        lateinit var primaryColor: PrimaryColor

        @Inject
        lateinit var imageLoader: ImageLoader

        @Inject
        lateinit var dimensionConverter: DimensionConverter
    }
}
