/*
 * Day header item whose list id is the day's millis alone.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp

/** The header of one diary day (view type 3); the first one of the list can be sticky. */
data class DiaryHeaderItem(override val timestamp: Timestamp) : DiaryDayItem {

    /**
     * It is mutable and declared in the body, so setting it changes neither equals nor hashCode.
     */
    var isSticky = false

    private var isFullGrid = false
    private var isNewAdded = false

    /**
     * Empty items of the same day add 5 to this value, which keeps the two ids apart.
     */
    override val uniqueId: Long
        get() = timestamp.millis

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
        const val VIEW_TYPE = 3
    }
}
