/*
 * Inflates the shared tile layout and writes a ClubBannerItem's title and image into it. The image
 * loads through the ImageLoader the holder injects when it is created. Unlike the header delegate,
 * the title keeps the layout's own colour.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.custom.model.ClubBannerItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** A custom home screen item as a tile of the grid (setItemsPerRow): its image with its title below. */
class CustomHomeScreenItemTileDelegateAdapter : ViewTypeDelegateAdapter {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @Inject
        lateinit var imageLoader: ImageLoader

        init {
            // Injection in init comes before any bind, which uses imageLoader.
            Injector.viewComponent(itemView).inject(this)
        }

        fun bind(item: ClubBannerItem) {
            itemView.findViewById<TextView>(R.id.tile_title).text = item.title
            if (item.image.isNotEmpty()) {
                imageLoader.builder(item.image).into(itemView.findViewById<ImageView>(R.id.tile_image))
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_custom_home_tile, parent, false))

    /**
     * Both casts throw unless the holder came from this delegate's createViewHolder and the item
     * is a ClubBannerItem.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) = (holder as ViewHolder).bind(item as ClubBannerItem)
}
