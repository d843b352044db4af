/*
 * A list item with the fixed unique id Long.MAX_VALUE and its own view type 99, so adapters can
 * tell it apart from diary rows.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.presentation.adapter.ListItem

/** The last item of the diary list, where loading further days starts. */
class DiaryCalenderEndItem : ListItem {

    override val uniqueId: Long
        get() = Long.MAX_VALUE

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 99
    }
}
