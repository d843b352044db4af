/*
 * Builds and binds the date header that opens each diary day. The holder keeps the title's text
 * colours as inflated, and bindViewHolder writes the formatted date, then sets either the accent
 * colour or those saved colours.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryHeaderItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Shows a diary day's date; today's header takes the accent colour. */
class DiaryDayHeaderDelegateAdapter : ViewTypeDelegateAdapter {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var accentColor: AccentColor

        /**
         * Captured once at creation, before any bind has changed the colour, so a header for
         * another day can be put back to the layout's own colours.
         */
        val defaultTitleColors = itemView.findViewById<TextView>(R.id.diary_header_title).textColors

        init {
            Injector.viewComponent(itemView).injectDiaryDayHeaderViewHolder(this)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.view_holder_diary_header, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as ViewHolder
        item as DiaryHeaderItem
        val title = holder.itemView.findViewById<TextView>(R.id.diary_header_title)
        // Weekday and date without the year, formatted for the device's locale.
        title.text = DateUtils.formatDateTime(
            holder.itemView.context, item.timestamp.millis,
            DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
        )
        // Both branches set the colour because holders are recycled; a holder that last showed
        // today would otherwise keep the accent colour on another date.
        if (item.timestamp.isToday) {
            title.setTextColor(holder.accentColor.color)
        } else {
            title.setTextColor(holder.defaultTitleColors)
        }
    }
}
