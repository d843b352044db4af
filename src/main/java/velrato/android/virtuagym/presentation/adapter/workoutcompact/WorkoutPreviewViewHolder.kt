/*
 * Shows one workout of the compact list. bind copies the item's name, subtitle and selected state
 * onto the row and loads its image through the injected ImageLoader. The bound item is kept on the
 * holder, and the holder passes itself to the click listener it sets at construction.
 */
package velrato.android.virtuagym.presentation.adapter.workoutcompact

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserClickListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A workout row of the compact workout list: image, name and subtitle. A click goes to the
 * [listener] when one is set, else onto [WorkoutBus.sOnWorkoutListItemClicked].
 */
class WorkoutPreviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface Listener {
        fun onWorkoutClicked(item: WorkoutPreviewListItem)
    }

    @Inject lateinit var imageLoader: ImageLoader

    @Inject lateinit var workoutBus: WorkoutBus

    var listener: Listener? = null

    /**
     * Only bind sets this field; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: WorkoutPreviewListItem

    init {
        Injector.viewComponent(itemView).injectWorkoutPreviewViewHolder(this)
        itemView.setOnClickListener(ActivityBrowserClickListener(this, 15))
    }

    fun bind(item: WorkoutPreviewListItem) {
        this.item = item
        itemView.findViewById<TextView>(R.id.workout_preview_name).text = item.name
        itemView.findViewById<TextView>(R.id.workout_preview_subtitle).text = item.subtitle
        // Selection is taken from the item on every bind, so a reused row never keeps another
        // workout's selected state.
        itemView.isSelected = item.isSelected
        val image = itemView.findViewById<ImageView>(R.id.workout_preview_image)
        val url = item.imageUrl
        // Holders are reused, so a missing or empty URL clears the image rather than leaving the
        // previous workout's picture on the row.
        if (url.isNullOrEmpty()) {
            image.setImageDrawable(null)
        } else {
            imageLoader.builder(url).into(image)
        }
    }
}
