/*
 * Placeholder item for a day with no entries, with its own full-grid and new-added flags.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp

/** Stands for a diary day without events or activities, right after that day's header. */
data class DiaryEmptyItem(override val timestamp: Timestamp) : DiaryDayItem {

    /**
     * These flags are declared in the body, not the constructor, so they take no part in this data
     * class's equals or hashCode.
     */
    private var isFullGrid = false
    private var isNewAdded = false

    /**
     * Adding view type 5 to the day's millis keeps this id apart from the header of the same day,
     * whose id is the millis alone.
     */
    override val uniqueId: Long
        get() = timestamp.millis + VIEW_TYPE

    override val diaryViewType: Int
        get() = VIEW_TYPE

    override fun clearNewAdded() {
        isNewAdded = false
    }

    override fun isNewAdded(): Boolean = isNewAdded

    override fun setFullGrid(isFullGrid: Boolean) {
        this.isFullGrid = isFullGrid
    }

    override fun isFullGrid(): Boolean = isFullGrid

    companion object {
        const val VIEW_TYPE = 5
    }
}
