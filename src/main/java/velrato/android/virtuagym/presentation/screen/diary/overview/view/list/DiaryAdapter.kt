/*
 * Maps each view type to a delegate that creates and binds holders for that type. The base adapter
 * picks a delegate by the item's view type. Items are always replaced as a whole through setItems,
 * which forwards to updateItems. The listener is shared by every entry delegate, while headers,
 * month dividers and the end item get none.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.text.format.DateUtils
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryCalenderEndItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEmptyItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryExternalActivitiesItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryHeaderItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryMonthDividerItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiarySingleActivitiesItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryStepsItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The diary's list: day headers, month dividers, the days' entries and the loading end. */
class DiaryAdapter(listener: Listener) : MultiViewTypeAdapter() {

    /**
     * It extends the empty-day listener, so one object serves every delegate; implementers only
     * have to provide click and long click.
     */
    interface Listener : DiaryDayEmptyDelegateAdapter.Listener {

        fun onItemClick(item: ListItem)

        fun onItemLongClick(item: ListItem)

        /** A tap on an empty day goes to the item click by default. */
        override fun onEmptyItemClicked(item: DiaryEmptyItem) = onItemClick(item)
    }

    /**
     * Each view type is registered once, and a type missing here has no delegate. The private
     * month divider type 2 sits beside header 3, event 4, empty 5, workout 6, single activities 7,
     * external 8, steps 9 and video 10.
     */
    override val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>().apply {
        put(DiaryHeaderItem.VIEW_TYPE, DiaryDayHeaderDelegateAdapter())
        put(MONTH_DIVIDER_VIEW_TYPE, MonthDividerDelegateAdapter())
        put(DiaryEventItem.VIEW_TYPE, DiaryDayEventDelegateAdapter(listener))
        put(DiaryEmptyItem.VIEW_TYPE, DiaryDayEmptyDelegateAdapter(listener))
        put(DiaryWorkoutItem.VIEW_TYPE, DiaryDayWorkoutDelegateAdapter(listener))
        put(DiarySingleActivitiesItem.VIEW_TYPE, DiaryDaySingleActivitiesDelegateAdapter(listener))
        put(DiaryExternalActivitiesItem.VIEW_TYPE, DiaryDayExternalActivitiesDelegateAdapter(listener))
        put(DiaryStepsItem.VIEW_TYPE, DiaryDayStepsDelegateAdapter(listener))
        put(DiaryVideoWorkoutItem.VIEW_TYPE, DiaryDayVideoWorkoutDelegateAdapter(listener))
        put(DiaryCalenderEndItem.VIEW_TYPE, EndDelegateAdapter())
    }

    /**
     * The whole list is replaced; callers that append or prepend build the full new list first.
     */
    fun setItems(items: List<ListItem>) = updateItems(items)

    /** The month's name above its first day. */
    private class MonthDividerDelegateAdapter : ViewTypeDelegateAdapter {

        // The divider reuses the header layout, and only its title text is set.
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(parent.inflate(R.layout.view_holder_diary_header, false)) {}

        override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
            // The cast fails if another item type is ever registered under this view type.
            item as DiaryMonthDividerItem
            // Formats the date without the day of the month, in the device locale.
            holder.itemView.findViewById<TextView>(R.id.diary_header_title).text = DateUtils.formatDateTime(
                holder.itemView.context, item.timestamp.millis,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY
            )
        }
    }

    /** The end of the list, shown while further days load. */
    private class EndDelegateAdapter : ViewTypeDelegateAdapter {

        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(parent.inflate(R.layout.view_holder_diary_end, false)) {}

        /**
         * There is nothing to bind, because the end layout is static.
         */
        override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        }
    }

    companion object {
        /**
         * It differs from every other type registered in the map above.
         */
        private const val MONTH_DIVIDER_VIEW_TYPE = 2
    }
}
