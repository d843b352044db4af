/*
 * Removes a coach's client data. First it deletes the rows of three other tables whose user_id
 * belongs to a stored client, then it deletes the clients themselves.
 */
package velrato.android.virtuagym.domain.cleaner.task.coach

import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientTable
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.common.injection.CommonInjector
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.virtuagym.domain.db.clubevent.ClubEventDataMapper
import velrato.android.virtuagym.domain.db.clubevent.ClubEventTable
import javax.inject.Inject

/**
 * Removes the coach's clients with the plan instances, body metrics and club events stored for them.
 */
class CoachClientsCleanTask @Inject constructor() {

    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    @Inject
    lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    @Inject
    lateinit var bodyMetricDataMapper: BodyMetricDataMapper

    @Inject
    lateinit var clubEventDataMapper: ClubEventDataMapper

    fun clean(): Int {
        val database = CommonInjector.getApplicationComponent().getDatabase()
        // A shared WHERE clause whose subquery reads the client table at each delete. These
        // deletes must therefore run before the client table is emptied, or they would match
        // nothing.
        val ofClients = "user_id IN (SELECT user_id FROM ${CoachClientTable.TABLE_NAME})"
        database.delete(PlanInstanceTable.TABLE_NAME, ofClients, null)
        database.delete(BodyMetricTable.TABLE_NAME, ofClients, null)
        database.delete(ClubEventTable.TABLE_NAME, ofClients, null)
        // The returned number comes only from this delete. The three deletes above report nothing.
        return coachClientDataMapper.deleteAll(CoachClientTable.TABLE_NAME)
    }
}
