/*
 * Shows one group message row in a multi-type list and sends the row's stream item to
 * GroupDetailBus.messageClicks when the row is tapped. createViewHolder inflates the row, and the
 * holder wires its click once. bindViewHolder stores the current item in the holder, so a tap
 * always sends the item bound last, and then fills in the like count.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.group.detail.GroupDetailBus
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** A message of the group with its likes; a tap opens it (GroupDetailBus.messageClicks). */
class GroupDetailMessageDelegateAdapter : ViewTypeDelegateAdapter {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set on every bind and read by the click listener, so a tap must come after the first
         * bind.
         */
        lateinit var item: StreamItem

        init {
            itemView.setOnClickListener { GroupDetailBus.messageClicks.onNext(item) }
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.view_holder_group_detail_message, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val streamItem = item as StreamItem
        (holder as ViewHolder).item = streamItem
        // likeCount is both the plural selector and the format argument, so 1 picks the singular
        // form and prints 1.
        holder.itemView.findViewById<TextView>(R.id.like_count).text =
            holder.itemView.resources.getQuantityString(R.plurals.social_like_count, streamItem.socialUpdate.likeCount, streamItem.socialUpdate.likeCount)
    }
}
