/*
 * View holder for one workout history row. Its tools are injected from the view component when the
 * holder is created. bind fills every field from the item each time the RecyclerView reuses the
 * holder, click listeners included, so no state from a previous row survives.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.color.ColorFilterFactory
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.text.DateFormat
import javax.inject.Inject

/**
 * A followed plan in the workout history: thumbnail, name, the days it ran and how many of its
 * activities are done. A click on the row opens its day; the delete button goes to
 * [onItemDeleteClickListener] (both through WorkoutHistoryItemClickListener).
 */
class WorkoutHistoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface OnItemDeleteClickListener {
        fun onItemDeleteClick(item: WorkoutHistoryItem)
    }

    @Inject lateinit var imageLoader: ImageLoader

    @Inject lateinit var resourceRetriever: ResourceRetriever

    @Inject lateinit var colorFilterFactory: ColorFilterFactory

    @Inject lateinit var navigator: Navigator

    var onItemDeleteClickListener: OnItemDeleteClickListener? = null

    init {
        Injector.viewComponent(itemView).injectWorkoutHistoryItemViewHolder(this)
    }

    fun bind(item: WorkoutHistoryItem) {
        itemView.findViewById<TextView>(R.id.workout_history_name).text = item.name
        // Medium date style follows the device locale; both ends use the same format and are
        // joined with " - ".
        val format = DateFormat.getDateInstance(DateFormat.MEDIUM)
        itemView.findViewById<TextView>(R.id.workout_history_dates).text =
            format.format(item.startDate.toDate()) + " - " + format.format(item.endDate.toDate())
        itemView.findViewById<TextView>(R.id.workout_history_progress_text).text =
            "${item.doneActivities}/${item.totalActivities}"
        val progress = itemView.findViewById<ProgressBar>(R.id.workout_history_progress)
        progress.max = item.totalActivities
        progress.progress = item.doneActivities
        val image = itemView.findViewById<ImageView>(R.id.workout_history_image)
        val thumbnail = item.thumbnail
        // Clearing the drawable matters on reuse: otherwise a row without a thumbnail would keep
        // the image of the row bound before it.
        if (thumbnail.isNullOrEmpty()) {
            image.setImageDrawable(null)
        } else {
            imageLoader.builder(thumbnail).into(image)
        }
        itemView.setOnClickListener(WorkoutHistoryItemClickListener(item, this))
        itemView.findViewById<View>(R.id.workout_history_delete).setOnClickListener(WorkoutHistoryItemClickListener(this, item))
    }
}
