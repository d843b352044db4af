/*
 * Injects its image loader in init, before any bind, and sets its click handler once. bind stores
 * the result, sets the title, clears the old image, then loads the new one when there is a URL.
 */
package velrato.android.virtuagym.presentation.screen.search.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ScreenClickListener
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchResultItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** One explore search result: its image and name; a tap hands it to the listener, if any. */
class ExploreSearchResultItemViewHolder(itemView: View, var listener: Listener? = null) : RecyclerView.ViewHolder(itemView) {

    /**
     * Filled by the view component injection in init.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    lateinit var item: ExploreSearchResultItem

    init {
        Injector.viewComponent(itemView).injectExploreSearchResultItemViewHolder(this)
        itemView.setOnClickListener(ScreenClickListener(this, 20))
    }

    fun bind(item: ExploreSearchResultItem) {
        this.item = item
        itemView.findViewById<TextView>(R.id.explore_search_result_title).text = item.title
        // Clears the picture first so a recycled row never shows the previous result's image,
        // either while loading or when this result has none.
        itemView.findViewById<ImageView>(R.id.explore_search_result_image).setImageDrawable(null)
        // A null or empty URL loads nothing, and the image stays blank.
        item.imageUrl?.takeIf { it.isNotEmpty() }?.let {
            imageLoader.builder(it).into(itemView.findViewById<ImageView>(R.id.explore_search_result_image))
        }
    }

    interface Listener {
        fun onResultClicked(item: ExploreSearchResultItem)
    }
}
