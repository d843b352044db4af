/*
 * Delegate for empty days. createViewHolder inflates the empty layout and hands the listener to
 * the holder, and bindViewHolder stores the bound item in the holder. The holder's click listener
 * is set once in init, so a click acts on whichever item was bound last.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.ScreenClickListener
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEmptyItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Shows a day without entries; a tap hands the day to the listener. */
class DiaryDayEmptyDelegateAdapter(private val listener: Listener) : ViewTypeDelegateAdapter {

    interface Listener {
        fun onEmptyItemClicked(item: DiaryEmptyItem)
    }

    class ViewHolder(itemView: View, val listener: Listener) : RecyclerView.ViewHolder(itemView) {

        /**
         * It is set on every bind, and reading it before the first bind throws.
         */
        lateinit var item: DiaryEmptyItem

        init {
            itemView.setOnClickListener(ScreenClickListener(this, 1))
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.view_holder_diary_empty, false), listener)

    /**
     * Holders are reused across days, so the item is replaced on each bind rather than set once at
     * creation.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as ViewHolder).item = item as DiaryEmptyItem
    }
}
