/*
 * Provides an Rx mapping function that turns a list of plan definitions into list items through
 * the workout preview mapper, keeping the input order. It doesn't load the plans itself; the
 * caller supplies them to the returned function.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.model

import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewListItemMapper

import javax.inject.Inject

import rx.functions.Func1

/**
 * Reads the workouts the library card lists and turns them into the compact workout rows.
 */
class WorkoutsCardRetrieveInteractor @Inject constructor() {

    @Inject lateinit var planDefinitionRepository: PlanDefinitionRepository
    @Inject lateinit var workoutPreviewListItemMapper: WorkoutPreviewListItemMapper

    /** Maps the found plans, in their order, to one compact workout row each. */
    fun bindToList(): Func1<List<PlanDefinition>, List<ListItem>> =
        Func1 { plans -> plans.map { workoutPreviewListItemMapper.map(it) } }
}
