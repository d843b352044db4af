/*
 * Holds data for a view-type-0 list row, keyed by the given unique id: an optional image URL, a
 * name, a subtitle and whether the row is selected.
 */
package velrato.android.virtuagym.presentation.adapter.workoutcompact.model

import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.adapter.ListItem

class WorkoutPreviewListItem(
    override val uniqueId: Long,
    val imageUrl: String?,
    val name: String,
    val subtitle: String,
    difficulty: Difficulty,
    val isSelected: Boolean
) : ListItem {

    override fun getViewType(): Int = 0
}
