/*
 * Builds and binds the group rows of the community tab's groups card. Each holder injects its
 * image loader and navigator from the view's component when it is created, and wires its click
 * then. bind records the item on the holder, sets the name and loads the image.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ScreenClickListener
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.model.GroupCardGroupItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** A group row of the groups card: its image and name; a tap opens the group. */
class GroupCardGroupItemDelegateAdapter : ViewTypeDelegateAdapter {

    class GroupCardGroupItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @Inject
        lateinit var imageLoader: ImageLoader

        @Inject
        lateinit var navigator: Navigator

        lateinit var item: GroupCardGroupItem

        init {
            Injector.viewComponent(itemView).injectGroupCardGroupItemViewHolder(this)
            itemView.setOnClickListener(ScreenClickListener(this, 5))
        }

        fun bind(item: GroupCardGroupItem) {
            this.item = item
            itemView.findViewById<TextView>(R.id.group_name).text = item.name
            // Cleared first, so a recycled holder shows no image from its previous group,
            // including when this group has none.
            itemView.findViewById<ImageView>(R.id.group_image).setImageDrawable(null)
            // A null or empty URL leaves the image cleared.
            item.imageUrl?.takeIf { it.isNotEmpty() }?.let {
                imageLoader.builder(it).into(itemView.findViewById<ImageView>(R.id.group_image))
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        GroupCardGroupItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_group_card_group, parent, false))

    /**
     * Both casts assume this delegate is registered only for GroupCardGroupItem rows; any other
     * type throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) =
        (holder as GroupCardGroupItemViewHolder).bind(item as GroupCardGroupItem)
}
