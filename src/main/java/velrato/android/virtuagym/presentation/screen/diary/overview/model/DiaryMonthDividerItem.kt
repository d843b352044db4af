/*
 * Diary divider row for a month, with a fixed uniqueId of 0 and view type 2. It holds two mutable
 * flags: full grid, true until setFullGrid changes it, and new-added, false and only ever cleared
 * here. equals and hashCode include both flags along with the timestamp, so two dividers for the
 * same month stop being equal once their flags differ, and a divider's hash changes when
 * setFullGrid is called.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp

class DiaryMonthDividerItem(override val timestamp: Timestamp) : DiaryDayItem {

    private var isFullGrid = true
    private var isNewAdded = false

    override val uniqueId: Long
        get() = 0
    override val diaryViewType: Int
        get() = 2

    override fun clearNewAdded() {
        isNewAdded = false
    }

    override fun isNewAdded(): Boolean {
        return isNewAdded
    }

    override fun setFullGrid(isFullGrid: Boolean) {
        this.isFullGrid = isFullGrid
    }

    override fun isFullGrid(): Boolean {
        return isFullGrid
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiaryMonthDividerItem) return false

        if (timestamp != other.timestamp) return false
        if (isFullGrid != other.isFullGrid) return false
        return isNewAdded == other.isNewAdded
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + (if (isFullGrid) 1 else 0)
        result = 31 * result + (if (isNewAdded) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DiaryMonthDividerItem(timestamp=$timestamp, isFullGrid=$isFullGrid, isNewAdded=$isNewAdded)"
    }
}
