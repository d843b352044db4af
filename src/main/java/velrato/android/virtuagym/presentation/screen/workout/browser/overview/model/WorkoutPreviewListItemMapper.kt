/*
 * Builds the compact workout row from a plan definition, reading the difficulty title and the day
 * count text from string resources.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.overview.model

import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Turns a workout (plan definition) into its compact row: image, name and a subtitle with its
 * difficulty, and its number of days when it has more than one.
 */
class WorkoutPreviewListItemMapper @Inject constructor() {

    @Inject lateinit var resourceRetriever: ResourceRetriever

    /**
     * For example, a 3-day plan gets the difficulty title, then " | ", then the day_plural text
     * for 3. A plan with 0 or 1 days shows only the difficulty. A missing localId becomes 0, and a
     * missing image falls back to the thumbnail.
     */
    fun map(planDefinition: PlanDefinition, isSelected: Boolean = false): WorkoutPreviewListItem {
        var subtitle = resourceRetriever.getString(planDefinition.difficulty.titleResId)
        val days = planDefinition.days.size
        if (days > 1) {
            subtitle += " | " + resourceRetriever.getQuantityString(R.plurals.day_plural, days, days)
        }
        return WorkoutPreviewListItem(
            planDefinition.localId ?: 0L,
            planDefinition.image ?: planDefinition.thumbnail,
            planDefinition.name,
            subtitle,
            planDefinition.difficulty,
            isSelected
        )
    }
}
