/*
 * Builds and binds the diary row for a workout on the shared diary item layout. The holder gets
 * imageLoader at creation, and bindViewHolder builds title and subtitle from the workout's name
 * and day fields, then resolves and loads the thumbnail.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Shows a workout: its title, "day x of y" with the day's name where known, and its image. */
class DiaryDayWorkoutDelegateAdapter(private val listener: DiaryAdapter.Listener) : ViewTypeDelegateAdapter {

    class ViewHolder(itemView: View, listener: DiaryAdapter.Listener) : DiaryItemViewHolder(itemView, listener) {

        lateinit var imageLoader: ImageLoader

        init {
            Injector.viewComponent(itemView).injectDiaryDayWorkoutViewHolder(this)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.view_holder_diary_item, false), listener)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as ViewHolder
        item as DiaryWorkoutItem
        // A dayCount of zero or less leaves the position out; position 2 of 5 reads 2/5, and with
        // a day name of Legs the subtitle becomes 2/5 - Legs.
        val day = if (item.dayCount > 0) "${item.dayPosition}/${item.dayCount}" else null
        // With no title the day's name becomes the title, and it then also appears in the
        // subtitle.
        holder.bind(item, item.title ?: item.dayName, listOfNotNull(day, item.dayName).joinToString(" - "))
        // Asks for the WORKOUT_THUMB_800_380 quality; when getImageUrl answers null no load
        // starts.
        holder.imageLoader.getImageUrl(item.imageUrl, ImageQualityPath.WORKOUT_THUMB_800_380)?.let {
            holder.imageLoader.builder(it).into(holder.icon)
        }
    }
}
