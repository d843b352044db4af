/*
 * Backs the groups list with a growing ArrayList of SearchGroupsItem, which the fragment either
 * clears or extends by one page at a time. Each ViewHolder is injected from its view's component
 * when created and installs its click listener once. A recycled holder therefore keeps its
 * listener, and only its item changes in bind.
 */
package velrato.android.virtuagym.presentation.screen.socialsearch._page.group.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ScreenClickListener
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.SearchGroupsBus
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.model.SearchGroupsItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The found groups; a tap publishes the group on SearchGroupsBus.clicks. */
class SearchGroupsItemAdapter : RecyclerView.Adapter<SearchGroupsItemAdapter.ViewHolder>() {

    val items = ArrayList<SearchGroupsItem>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var imageLoader: ImageLoader

        @Inject
        lateinit var searchGroupsBus: SearchGroupsBus

        lateinit var item: SearchGroupsItem

        init {
            // Injection happens in init, so imageLoader and searchGroupsBus are set before the
            // first bind.
            Injector.viewComponent(view).injectSearchGroupsViewHolder(this)
            itemView.setOnClickListener(ScreenClickListener(this, 21))
        }

        // The avatar is first reset to the placeholder, so a recycled row does not show the
        // previous group's picture while loading. It stays the placeholder when getImageUrl
        // returns null.
        fun bind(item: SearchGroupsItem) {
            this.item = item
            itemView.findViewById<TextView>(R.id.name).text = item.name
            val avatar = itemView.findViewById<ImageView>(R.id.avatar)
            avatar.setImageResource(R.drawable.placeholder_group)
            imageLoader.getImageUrl(item.imageId, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220)?.let {
                imageLoader.builder(it).into(avatar)
            }
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addAll(groups: List<SearchGroupsItem>) {
        val start = items.size
        items.addAll(groups)
        // Only the new range is announced: 20 rows plus 10 new ones gives start 20 and count 10.
        notifyItemRangeInserted(start, groups.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_user_list_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
