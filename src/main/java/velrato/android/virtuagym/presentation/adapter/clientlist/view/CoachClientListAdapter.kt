/*
 * Binds paged CoachClientListItem objects to rows. PagingDataAdapter supplies the items, DIFF
 * decides which rows to keep or rebind, and each ViewHolder injects its image loader when it is
 * created. Selection is stored on the item objects themselves, which the click handler changes
 * directly.
 */
package velrato.android.virtuagym.presentation.adapter.clientlist.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The coach's clients, page by page: picture and name. When [selectable], each row has a checkbox
 * and a tap toggles the item's selection before the listener hears of it.
 */
class CoachClientListAdapter(
    private val selectable: Boolean,
    private val listener: ItemClickListener
) : PagingDataAdapter<CoachClientListItem, CoachClientListAdapter.ViewHolder>(DIFF) {

    /**
     * onItemClick hears every tap; onItemDeselected additionally hears a tap that unselected an
     * item in selectable mode.
     */
    interface ItemClickListener {
        fun onItemClick(item: CoachClientListItem)
        fun onItemDeselected(item: CoachClientListItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_coach_client, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem gives null for a placeholder that has not loaded yet; the row then keeps what it
        // last showed until the item is bound.
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var imageLoader: ImageLoader

        private val picture: ImageView = view.findViewById(R.id.client_picture)
        private val name: TextView = view.findViewById(R.id.client_name)
        private val checkbox: CheckBox = view.findViewById(R.id.client_checkbox)

        init {
            Injector.viewComponent(view).injectCoachClientListAdapterViewHolder(this)
        }

        fun bind(item: CoachClientListItem) {
            name.text = "${item.client.firstname} ${item.client.lastname}".trim()
            // Cleared first so a recycled row never shows the previous client's picture while the
            // new one loads or when getImageUrl returns null.
            picture.setImageDrawable(null)
            imageLoader.getImageUrl(item.client.picture, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220)
                ?.let { imageLoader.builder(it).into(picture) }
            checkbox.visibility = if (selectable) View.VISIBLE else View.GONE
            checkbox.isChecked = item.isSelected
            // Set on every bind so the handler refers to the item now shown, not the one the
            // recycled row held before.
            itemView.setOnClickListener {
                if (selectable) {
                    item.isSelected = !item.isSelected
                    // Nothing here rebinds the row after the flip, so the checkbox is updated by
                    // hand.
                    checkbox.isChecked = item.isSelected
                }
                listener.onItemClick(item)
                // In selectable mode, tapping a selected item unselects it, and the listener gets
                // onItemClick and then onItemDeselected; tapping an unselected item triggers only
                // onItemClick. Without selectable, isSelected never changes here.
                if (selectable && !item.isSelected) {
                    listener.onItemDeselected(item)
                }
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<CoachClientListItem>() {
            override fun areItemsTheSame(oldItem: CoachClientListItem, newItem: CoachClientListItem) = oldItem.id == newItem.id

            // Only selection, names and picture are compared, so a change to any other client
            // field does not rebind the row.
            override fun areContentsTheSame(oldItem: CoachClientListItem, newItem: CoachClientListItem) =
                oldItem.isSelected == newItem.isSelected &&
                    oldItem.client.firstname == newItem.client.firstname &&
                    oldItem.client.lastname == newItem.client.lastname &&
                    oldItem.client.picture == newItem.client.picture
        }
    }
}
