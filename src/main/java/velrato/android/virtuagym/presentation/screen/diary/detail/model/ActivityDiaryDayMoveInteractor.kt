/*
 * Keeps the current row list, which the drag code replaces or edits as rows move, and checks drop
 * targets: a position that is not a header or footer is always allowed, while headers and footers
 * allow only rows of their own plan moving in one direction.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.model

import androidx.core.util.Pair
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planfooter.PlanFooterItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planheader.PlanHeaderItem
import javax.inject.Inject

/**
 * Holds the rows of the training details as they are dragged into a new order, and tells whether a
 * row may pass a plan's header or footer: rows stay inside their own plan's block.
 */
class ActivityDiaryDayMoveInteractor @Inject constructor() {

    var items: MutableList<ListItem> = ArrayList()

    /** A row moved onto a header goes below it only when the header is its own plan's and it moves down. */
    fun canMoveBelowHeader(planInstanceIds: Pair<Long, Long>, toPosition: Int, fromPosition: Int): Boolean {
        val header = items.getOrNull(toPosition) as? PlanHeaderItem ?: return true
        // E.g. a row of plan P dragged from 5 onto P's header at 3 is refused, as going above its
        // header would leave the block.
        return header.planInstanceIds == planInstanceIds && toPosition > fromPosition
    }

    /** A row moved onto a footer goes above it only when the footer closes its own plan and it moves up. */
    fun canMoveAboveFooter(footerPlanInstanceIds: Pair<Long, Long>, planInstanceIds: Pair<Long, Long>, toPosition: Int, fromPosition: Int): Boolean {
        if (items.getOrNull(toPosition) !is PlanFooterItem) return true
        // The footer's ids come from the caller, not from the item at toPosition.
        return footerPlanInstanceIds == planInstanceIds && toPosition < fromPosition
    }
}
