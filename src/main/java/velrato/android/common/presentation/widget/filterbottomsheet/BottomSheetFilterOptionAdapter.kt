/*
 * A ListAdapter that binds BottomSheetFilterOptionItems into checkbox rows and reports each check
 * change through a ViewHolder.Listener. listener is lateinit and is handed to each holder in
 * onCreateViewHolder, so it must be set before the list first creates rows. DiffUtil matches rows
 * by uniqueId and redraws them when the items differ by equals.
 */
package velrato.android.common.presentation.widget.filterbottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Rows of filter options, each with its name, its fallback image and a checkbox.
 */
class BottomSheetFilterOptionAdapter :
    ListAdapter<BottomSheetFilterOptionItem, BottomSheetFilterOptionAdapter.ViewHolder>(DIFF) {

    enum class SelectionType { SINGLE, MULTIPLE }

    lateinit var imageLoader: ImageLoader
    lateinit var listener: ViewHolder.Listener
    var selectionType = SelectionType.MULTIPLE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_option, parent, false)
        // Each holder keeps the listener it received when it was created, so replacing listener
        // later reaches only holders built after that.
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(view: View, val listener: Listener) : RecyclerView.ViewHolder(view) {

        interface Listener {
            fun onItemChecked(item: BottomSheetFilterOptionItem, isChecked: Boolean)
        }

        private val name: TextView = view.findViewById(R.id.name)
        private val image: ImageView = view.findViewById(R.id.image)
        private val checkbox: CheckBox = view.findViewById(R.id.checkbox)

        fun bind(item: BottomSheetFilterOptionItem) {
            name.text = item.name
            // A row without a fallback image hides the image view. A recycled row's earlier image
            // is not cleared, but it stays hidden.
            image.visibility = if (item.imageFallbackResId != null) View.VISIBLE else View.GONE
            item.imageFallbackResId?.let { image.setImageResource(it) }
            // The old listener is removed before isChecked is set, so binding a recycled row
            // reports no check change for either its previous item or this one.
            checkbox.setOnCheckedChangeListener(null)
            checkbox.isChecked = item.isSelected
            checkbox.setOnCheckedChangeListener(ViewHolderCheckListener(this, item))
            // Tapping anywhere on the row toggles the checkbox, which fires the check listener
            // just as a tap on the box does.
            itemView.setOnClickListener { checkbox.toggle() }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<BottomSheetFilterOptionItem>() {
            override fun areItemsTheSame(old: BottomSheetFilterOptionItem, new: BottomSheetFilterOptionItem) =
                old.uniqueId == new.uniqueId

            override fun areContentsTheSame(old: BottomSheetFilterOptionItem, new: BottomSheetFilterOptionItem) =
                old == new
        }
    }
}
