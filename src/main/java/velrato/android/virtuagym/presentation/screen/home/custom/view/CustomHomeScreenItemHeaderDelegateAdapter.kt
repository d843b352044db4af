/*
 * Inflates the shared tile layout and binds a ClubBannerItem into it, tinting the title with the
 * primary colour. The holder injects its ImageLoader and PrimaryColor from the item view's
 * component when it is created. It uses view_holder_custom_home_tile, the same layout as the tile
 * delegate, and differs from it only in the title colour.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.custom.model.ClubBannerItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** A custom home screen item as a full-width header: its image with its title in the primary colour. */
class CustomHomeScreenItemHeaderDelegateAdapter : ViewTypeDelegateAdapter {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @Inject
        lateinit var imageLoader: ImageLoader

        @Inject
        lateinit var primaryColor: PrimaryColor

        init {
            // Done in init, so bind can rely on both injected fields.
            Injector.viewComponent(itemView).injectCustomHomeScreenItemHeaderDelegateAdapterViewHolder(this)
        }

        fun bind(item: ClubBannerItem) {
            itemView.findViewById<TextView>(R.id.tile_title).apply {
                text = item.title
                setTextColor(primaryColor.color)
            }
            // The image loads only for a non-empty url.
            if (item.image.isNotEmpty()) {
                imageLoader.builder(item.image).into(itemView.findViewById<ImageView>(R.id.tile_image))
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_custom_home_tile, parent, false))

    /**
     * Both casts throw if the holder came from another delegate or the item is not a
     * ClubBannerItem.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) = (holder as ViewHolder).bind(item as ClubBannerItem)
}
