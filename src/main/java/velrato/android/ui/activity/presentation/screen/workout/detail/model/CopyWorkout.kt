/*
 * Provides a workout copy with its injected activity data mapper, plus a holder whose insert field
 * carries the copied plan definition and stays null until it is set.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import javax.inject.Inject

/** Copies a workout: its plan definition first, then its activities, which are inserted anew. */
class CopyWorkout @Inject constructor() {

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /** Holds the copied plan definition between the steps of one copy. */
    class CopyPlanAndActivitiesAndInsert(var insert: PlanDefinition? = null)
}
