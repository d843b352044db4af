/*
 * Chains four syncs into one Single and adds up their counts. Kotlin evaluates the sum left to
 * right, so the order of the terms is the order in which the steps run. An exception in one step
 * stops the steps after it.
 */
package velrato.android.activity_core.domain.sync.plan

import rx.Single
import velrato.android.activity_core.domain.sync.activity.ActivitySyncTask
import velrato.android.activity_core.domain.sync.plandefinition.PlanDefinitionSyncTask
import velrato.android.activity_core.domain.sync.planinstance.PlanInstanceSyncTask
import velrato.android.activity_core.trainingsessions.sync.TrainingSessionSyncTask
import velrato.android.common.domain.sync.task.SyncTask
import javax.inject.Inject

/**
 * Syncs the plans, then the plan instances, then the activities, then the training sessions: each
 * step needs the server's ids that the one before gives (an instance's plan, an activity's plan
 * instance, a session's activities).
 */
class PlanAndActivitiesSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var planDefinitionSyncTask: PlanDefinitionSyncTask

    @Inject
    lateinit var planInstanceSyncTask: PlanInstanceSyncTask

    @Inject
    lateinit var activitySyncTask: ActivitySyncTask

    @Inject
    lateinit var trainingSessionSyncTask: TrainingSessionSyncTask

    /**
     * Reordering these terms reorders the steps, which breaks the id chain that each later step
     * relies on.
     */
    fun createSyncSingle(): Single<Number> = syncSingle("plan and activities") {
        planDefinitionSyncTask.sync() + planInstanceSyncTask.sync() + activitySyncTask.sync() +
            trainingSessionSyncTask.trainingSessionsSync.sync()
    }
}
