package velrato.android.virtuagym.domain.model.schedule

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import javax.inject.Inject

/**
 * Makes ScheduleEvents of the server's events, each with the stored activity definition it is an
 * event of.
 */
class ScheduleEventMapper @Inject constructor() {

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository
}
