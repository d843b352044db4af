/*
 * Displays a list of WorkoutEditorImageItem that is always replaced as a whole through items, and
 * each replacement redraws the full list. The type is chosen per position from hasImage: items
 * with an image get WorkoutImageViewHolder, others the add tile. Selection is only drawn here,
 * never changed.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.click.ScreenClickListener
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorImageItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The workout editor's image choice: the workout's images (remote thumbnails or a picked bitmap),
 * the selected one framed in the accent colour, and an "add image" tile for an item with neither.
 * A click on the add tile goes to [listener] (through ScreenClickListener).
 */
class WorkoutEditorImagesAdapter(
    val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onAddClicked()
    }

    /**
     * Assign a new list to redraw; changes made inside the current list need notifyDataSetChanged
     * on their own.
     */
    var items: List<WorkoutEditorImageItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class WorkoutImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set by the Injector call in init.
         */
        @Inject lateinit var imageLoader: ImageLoader

        @Inject lateinit var accentColor: AccentColor

        init {
            Injector.viewComponent(itemView).inject(this)
        }

        fun bind(item: WorkoutEditorImageItem) {
            // Looked up again on every bind instead of being kept in a field.
            val image = itemView.findViewById<ImageView>(R.id.workout_editor_image)
            val bitmap = item.localThumbnail
            val thumbnail = item.thumbnail
            // A local bitmap takes precedence, so an item that has both shows the bitmap.
            if (bitmap != null) {
                image.setImageBitmap(bitmap)
            } else if (!thumbnail.isNullOrEmpty()) {
                imageLoader.builder(thumbnail).into(image)
            }
            if (item.isSelected) {
                itemView.setBackgroundColor(accentColor.color)
            } else {
                // Removing the background clears the accent frame that a recycled holder may still
                // carry.
                itemView.background = null
            }
        }
    }

    /**
     * Binds nothing; its only behaviour is the click listener set when it is created.
     */
    class AddImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount() = items.size

    /**
     * hasImage alone picks the holder, so an item without an image always becomes the add tile.
     */
    override fun getItemViewType(position: Int) = if (items[position].hasImage) TYPE_IMAGE else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_IMAGE) {
            WorkoutImageViewHolder(parent.inflate(R.layout.view_holder_workout_editor_image, false))
        } else {
            AddImageViewHolder(parent.inflate(R.layout.view_holder_workout_editor_add_image, false)).also {
                // Set once when the holder is created, since the tile has no data to bind; the
                // click listener gets the adapter itself.
                it.itemView.setOnClickListener(ScreenClickListener(this, 28))
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add tile is skipped, as it has nothing to bind.
        if (holder is WorkoutImageViewHolder) {
            holder.bind(items[position])
        }
    }

    companion object {
        /**
         * These match the type checks in onCreateViewHolder.
         */
        private const val TYPE_IMAGE = 0
        private const val TYPE_ADD = 1
    }
}
