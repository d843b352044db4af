/*
 * Builds ActivityInfo pairs for a list of local ids by looking up each stored activity, then the
 * definition that the activity's definitionId names.
 */
package velrato.android.activity_core.domain.model.activityinfo

import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionRepository
import javax.inject.Inject

/** Joins stored activities to their definitions. */
class ActivityInfoRepository @Inject constructor() {

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    @Inject
    lateinit var activityInstructionRepository: ActivityInstructionRepository

    /**
     * The activities with these local ids, in this order, each with its definition; ids without a
     * stored activity or definition are left out.
     */
    fun getActivityInfos(ids: List<Long>): List<ActivityInfo> {
        // The result can be shorter than ids. Nothing is deduplicated, so an id given twice gives
        // two entries.
        val infos = ArrayList<ActivityInfo>()
        ids.forEach { id ->
            val activity = activityRepository.findById(id).toBlocking().value() ?: return@forEach
            val definition = activityDefinitionRepository.getActivityDefinition(activity.definitionId) ?: return@forEach
            infos.add(ActivityInfo(activity, definition))
        }
        return infos
    }
}
