/*
 * Fetches a client's plan instances through the coach-side requester. In one executeTransaction
 * body it clears the client's clean rows from the plan instance table and inserts the fetched
 * instances. Rows are built with the requester's planInstanceMapper. The Single's value is the
 * insert count, which is returned from executeTransaction by execute().
 */
package velrato.android.virtuagym.domain.sync.task.coach.planinstance

import rx.Single
import velrato.android.activity_core.domain.api.planinstance.requester.PlanInstanceRequester
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper
import velrato.android.coaching.domain.api.client.requester.CoachClientPlanInstanceRequester
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import javax.inject.Inject

/**
 * Downloads a client's plan instances and stores them in place of the client's stored ones that
 * hold no unsent change.
 */
class CoachClientDownloadPlanInstances @Inject constructor() {

    @Inject
    lateinit var planInstanceRequester: PlanInstanceRequester

    @Inject
    lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    @Inject
    lateinit var coachClientPlanInstanceRequester: CoachClientPlanInstanceRequester

    /** Gives the count stored; instances deleted on the server are not stored. */
    fun download(userId: Long): Single<Int> = coachClientPlanInstanceRequester.getPlanInstances(userId).map { instances ->
        val mapper = coachClientPlanInstanceRequester.planInstanceMapper
        object : AsyncDatabaseTransaction() {
            override fun executeTransaction(): Int {
                // Only this user's rows with dirty = 0 are deleted, so local edits not yet sent
                // survive the download. The user id is passed as a bound argument rather than
                // placed in the SQL text.
                database.delete(PlanInstanceTable.TABLE_NAME, "user_id = ? AND dirty = 0", selectionArgs(userId))
                // Instances flagged deleted are dropped before inserting. count tallies inserts
                // that returned a row id above 0; for example, 5 downloaded with 1 deleted and 4
                // inserted gives 4.
                return instances.filterNot(PlanInstance::deleted).count { instance ->
                    database.insert(PlanInstanceTable.TABLE_NAME, null, mapper.toDatabaseValues(instance)) > 0
                }
            }
        }.execute()
    }
}
