/*
 * Pushes all local changes to the server in one pass, with no download: plan definitions, then
 * plan instances, then activities, and last the unsent training sessions. The counts of all the
 * steps are added into the one Number that the returned Single carries. The order matters:
 * deleting plan instances marks their unfinished activities deleted before activity deletions go
 * out, and new plan instances write their server id onto their activities before those activities
 * are sent.
 */
package velrato.android.activity_core.domain.sync.plan

import rx.Single
import velrato.android.activity_core.domain.sync.activity.SendDeletedActivities
import velrato.android.activity_core.domain.sync.activity.SendUnSyncedActivities
import velrato.android.activity_core.domain.sync.activity.SendUpdatedActivities
import velrato.android.activity_core.domain.sync.plandefinition.send.SendAllUserPlanDefinitions
import velrato.android.activity_core.domain.sync.planinstance.SendDeletedPlanInstances
import velrato.android.activity_core.domain.sync.planinstance.SendUnsyncedPlanInstances
import velrato.android.activity_core.domain.sync.planinstance.SendUpdatedPlanInstances
import velrato.android.activity_core.trainingsessions.sync.TrainingSessionSyncTask
import velrato.android.common.domain.sync.task.SyncTask
import javax.inject.Inject

/**
 * Sends what changed here of the plans, plan instances, activities and training sessions, in that
 * order, without downloading.
 */
class SendPlanAndActivitiesSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var sendAllUserPlanDefinitions: SendAllUserPlanDefinitions

    @Inject
    lateinit var sendUnsyncedPlanInstances: SendUnsyncedPlanInstances

    @Inject
    lateinit var sendDeletedPlanInstances: SendDeletedPlanInstances

    @Inject
    lateinit var sendUpdatedPlanInstances: SendUpdatedPlanInstances

    @Inject
    lateinit var sendDeletedActivities: SendDeletedActivities

    @Inject
    lateinit var sendUnSyncedActivities: SendUnSyncedActivities

    @Inject
    lateinit var sendUpdatedActivities: SendUpdatedActivities

    /**
     * Only its trainingSessionsSync.sendUnsynced is used here, so no training session download
     * runs.
     */
    @Inject
    lateinit var trainingSessionSyncTask: TrainingSessionSyncTask

    fun createSyncSingle(): Single<Number> = syncSingle("send plan and activities") {
        // The operands of + are evaluated left to right and each call suspends until it is done,
        // so the sends run strictly in this order. A plan instance is skipped by
        // SendUnsyncedPlanInstances while its remotePlanDefinitionId is null. An exception from
        // one step skips all the steps after it.
        sendAllUserPlanDefinitions.send() +
            sendDeletedPlanInstances.send() + sendUnsyncedPlanInstances.send() + sendUpdatedPlanInstances.send() +
            sendDeletedActivities.send() + sendUnSyncedActivities.send() + sendUpdatedActivities.send() +
            trainingSessionSyncTask.trainingSessionsSync.sendUnsynced()
    }
}
