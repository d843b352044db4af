package velrato.android.activity_core.domain.model.planinstance

import velrato.android.common.data.unit.Timestamp

/**
 * A scheduled run of a plan from startDate to endDate (a row of plan_instance). The plan is known
 * by its remote id, or by its local id while it is not synced yet.
 */
class PlanInstance(
    var localId: Long?,
    var remoteId: Long?,
    val userId: Int,
    var remotePlanDefinitionId: Long?,
    val localPlanDefinitionId: Long?,
    val startDate: Timestamp,
    val endDate: Timestamp,
    var dirty: Boolean,
    var deleted: Boolean,
)
