/*
 * Keeps the two flags behind DiaryDayItem's accessors: items start as full grid and not newly
 * added, and markNewAdded sets the flag until clearNewAdded resets it.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

/** The display flags every diary day item carries: full grid and newly added. */
abstract class BaseDiaryDayItem : DiaryDayItem {

    private var isFullGrid = true
    private var isNewAdded = false

    override fun clearNewAdded() {
        isNewAdded = false
    }

    override fun isNewAdded(): Boolean = isNewAdded

    fun markNewAdded() {
        isNewAdded = true
    }

    override fun setFullGrid(isFullGrid: Boolean) {
        this.isFullGrid = isFullGrid
    }

    override fun isFullGrid(): Boolean = isFullGrid
}
