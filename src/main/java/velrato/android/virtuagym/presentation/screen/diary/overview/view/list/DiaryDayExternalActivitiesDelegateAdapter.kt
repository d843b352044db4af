/*
 * Builds and binds the diary row for activities imported from one external source, reusing the
 * shared diary item layout and DiaryItemViewHolder; bindViewHolder picks the title and joins
 * duration and calories into the subtitle.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryExternalActivitiesItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Shows activities imported from one source: minutes and kcal. */
class DiaryDayExternalActivitiesDelegateAdapter(private val listener: DiaryAdapter.Listener) : ViewTypeDelegateAdapter {

    class ViewHolder(itemView: View, listener: DiaryAdapter.Listener) : DiaryItemViewHolder(itemView, listener) {

        lateinit var imageLoader: ImageLoader

        init {
            // Fills imageLoader from the view component when the holder is created, so it is set
            // before the first bind.
            Injector.viewComponent(itemView).injectDiaryDayExternalActivitiesViewHolder(this)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.view_holder_diary_item, false), listener)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as ViewHolder
        item as DiaryExternalActivitiesItem
        val resources = holder.itemView.resources
        // The title falls back to the origin's technicalName when the item has no subtitle; for
        // example a duration of 30 and calories of 250 fill the two format strings, which are
        // joined by one space.
        holder.bind(
            item, item.subtitle ?: item.origin.technicalName,
            resources.getString(R.string.duration_minute_short, item.duration) + " " + resources.getString(R.string.amount_kcal, item.calories)
        )
    }
}
