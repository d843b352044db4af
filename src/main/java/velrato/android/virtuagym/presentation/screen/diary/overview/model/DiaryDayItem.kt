/*
 * Shared contract for diary list items tied to a day: the diary view type serves as the list view
 * type, and each item keeps two flags, new-added and full-grid, that callers can read and set.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem

/**
 * An item of the diary list that belongs to one day. Its diary view type is its list view type;
 * type 3 is a day header.
 */
interface DiaryDayItem : ListItem {

    val timestamp: Timestamp

    val diaryViewType: Int

    override fun getViewType(): Int = diaryViewType

    fun clearNewAdded()

    fun isNewAdded(): Boolean

    fun setFullGrid(isFullGrid: Boolean)

    fun isFullGrid(): Boolean
}
