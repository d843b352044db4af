/*
 * Builds and binds the diary row for a booked event. createViewHolder inflates the shared diary
 * item layout into a holder that fills its own fields from the view component, and bindViewHolder
 * formats the event's time span and hands title and subtitle to DiaryItemViewHolder.bind.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Shows a booked event: its title, then its start and end time and its location. */
class DiaryDayEventDelegateAdapter(private val listener: DiaryAdapter.Listener) : ViewTypeDelegateAdapter {

    class ViewHolder(itemView: View, listener: DiaryAdapter.Listener) : DiaryItemViewHolder(itemView, listener) {

        lateinit var imageLoader: ImageLoader

        lateinit var resourceRetriever: ResourceRetriever

        init {
            // Fills the holder's lateinit fields from the view component found through the item
            // view; it runs once, when the holder is created, before any bind.
            Injector.viewComponent(itemView).injectDiaryDayEventViewHolder(this)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.view_holder_diary_item, false), listener)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as ViewHolder
        item as DiaryEventItem
        // Only times are asked for, so an event from 9:00 to 10:30 reads as a time range with no
        // date, in the device's locale.
        val time = DateUtils.formatDateRange(holder.itemView.context, item.timestamp.millis, item.end.millis, DateUtils.FORMAT_SHOW_TIME)
        // A null or empty location is dropped before joining, so the subtitle is then just the
        // time range, with no trailing separator.
        holder.bind(item, item.title, listOfNotNull(time, item.location?.takeIf { it.isNotEmpty() }).joinToString(" - "))
    }
}
