/*
 * Builds and binds the group header row. Each holder injects its dependencies and wires the
 * description tap once, at creation, publishing straight to GroupDetailBus's shared subject. bind
 * stores the item that the tap reads, fills the texts and member count, and posts a runnable that
 * sizes the description once the title is laid out.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderUiActionRunnable
import velrato.android.virtuagym.presentation.screen.group.detail.GroupDetailBus
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupDetailHeaderItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The group header row: name, a short description (tap for all of it) and, where the club has
 * the community, the member count.
 */
class GroupDetailHeaderItemDelegateAdapter : ViewTypeDelegateAdapter {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @Inject
        lateinit var imageLoader: ImageLoader

        @Inject
        lateinit var groupDetailBus: GroupDetailBus

        @Inject
        lateinit var clubFeatures: ClubFeatures

        /**
         * Must be set by bind before the description can be tapped, since the click listener reads
         * it.
         */
        lateinit var item: GroupDetailHeaderItem

        init {
            // Injection runs in init, so clubFeatures is set before the first bind reads it.
            Injector.viewComponent(itemView).injectGroupDetailHeaderViewHolder(this)
            itemView.findViewById<TextView>(R.id.description).setOnClickListener {
                // Emits the full description; the group presenter subscribes and shows it in a
                // dialog.
                GroupDetailBus.descriptionClicks.onNext(item.group.description)
            }
        }

        fun bind(item: GroupDetailHeaderItem) {
            this.item = item
            val title = itemView.findViewById<TextView>(R.id.title)
            title.text = item.group.name
            itemView.findViewById<TextView>(R.id.description).text = item.group.description
            val members = itemView.findViewById<TextView>(R.id.member_count)
            if (clubFeatures.hasCommunity) {
                // The count picks the plural form and also fills its placeholder, so in English 1
                // takes the singular form and 12 the plural.
                members.text = itemView.resources.getQuantityString(R.plurals.social_group_member_count, item.group.memberCount, item.group.memberCount)
                members.visible()
            } else {
                members.gone()
            }
            // The description's room depends on how many lines the title takes, known once laid out.
            title.post(ClubFinderUiActionRunnable(title, this, 4))
        }

        companion object {
            /** A title on one line leaves the description three lines, a longer one two. */
            fun onTitleLaidOut(titleView: TextView, viewHolder: ViewHolder) {
                val description = viewHolder.itemView.findViewById<TextView>(R.id.description)
                // Both values are set, so a recycled holder goes back to 3 lines when the new
                // title fits on one.
                description.maxLines = if (titleView.lineCount > 1) 2 else 3
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.view_holder_group_detail_header, false))

    /**
     * Each cast throws a ClassCastException if another holder or item type is routed here.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as ViewHolder).bind(item as GroupDetailHeaderItem)
    }
}
