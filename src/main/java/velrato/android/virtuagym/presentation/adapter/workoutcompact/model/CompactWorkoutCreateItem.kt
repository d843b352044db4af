/*
 * Defines a list item with view type 1 whose unique id is always Int.MAX_VALUE as a Long.
 */
package velrato.android.virtuagym.presentation.adapter.workoutcompact.model

import velrato.android.common.presentation.adapter.ListItem

class CompactWorkoutCreateItem : ListItem {
    override val uniqueId = Int.MAX_VALUE.toLong()

    override fun getViewType(): Int = 1
}
