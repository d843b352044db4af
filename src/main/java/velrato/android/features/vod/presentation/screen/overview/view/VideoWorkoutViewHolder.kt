/*
 * Declares a RecyclerView item holder that carries only an image loader; the holder must be passed
 * to the view component before imageLoader is read.
 */
package velrato.android.features.vod.presentation.screen.overview.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import javax.inject.Inject

/** A video's list item; the view component gives it its image loader. No first-commit line binds it. */
class VideoWorkoutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @Inject
    lateinit var imageLoader: ImageLoader
}
