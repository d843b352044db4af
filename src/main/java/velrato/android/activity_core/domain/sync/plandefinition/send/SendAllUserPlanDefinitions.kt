/*
 * Runs the deleted, unsynced and updated plan sends one after another and adds their counts. Each
 * of them catches failures per plan, so one failed plan does not stop the rest.
 */
package velrato.android.activity_core.domain.sync.plandefinition.send

import javax.inject.Inject

/** Sends the user's plans deleted, made and changed here, in that order. */
class SendAllUserPlanDefinitions @Inject constructor() {

    @Inject
    lateinit var sendDeletedPlanDefinitions: SendDeletedPlanDefinitions

    @Inject
    lateinit var sendUnSyncedPlanDefinitions: SendUnSyncedPlanDefinitions

    @Inject
    lateinit var sendUpdatedPlanDefinitions: SendUpdatedPlanDefinitions

    /** Gives the count sent or removed. */
    suspend fun send(): Int = sendDeletedPlanDefinitions.send() + sendUnSyncedPlanDefinitions.send() + sendUpdatedPlanDefinitions.send()
}
