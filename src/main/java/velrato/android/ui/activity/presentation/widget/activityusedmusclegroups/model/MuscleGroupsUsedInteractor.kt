/*
 * Holds the injected definition repository for the muscle group widget.
 */
package velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.model

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import javax.inject.Inject

/** Reads the definitions whose muscle groups the muscle figure shows. */
class MuscleGroupsUsedInteractor @Inject constructor() {

    /**
     * Injected after construction.
     */
    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository
}
