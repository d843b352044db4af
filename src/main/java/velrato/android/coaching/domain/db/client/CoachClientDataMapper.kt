/*
 * Writes coach clients: rows go through the InsertCoachClient and UpdateCoachClient transactions,
 * and the selected client goes into the app prefs. The Singles put off their write until
 * subscribed and write again on every subscription, while storeClient writes at once on the
 * calling thread.
 */
package velrato.android.coaching.domain.db.client

import rx.Single
import velrato.android.coaching.domain.db.client.operation.InsertCoachClient
import velrato.android.coaching.domain.db.client.operation.UpdateCoachClient
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.DataMapper
import javax.inject.Inject

class CoachClientDataMapper @Inject constructor() : DataMapper() {

    /**
     * Builds the ContentValues inside both transactions.
     */
    @Inject
    lateinit var coachClientMapper: CoachClientMapper

    /**
     * Stores a new client when subscribed; gives its local member id.
     */
    fun insert(client: CoachClient): Single<Int> = Single.fromCallable { InsertCoachClient(client, coachClientMapper).execute() }

    /**
     * Writes the client over its stored row when subscribed; gives the count of rows changed.
     */
    fun update(client: CoachClient): Single<Int> = Single.fromCallable { UpdateCoachClient(client, coachClientMapper).execute() }

    /**
     * Makes the client the selected one: the screens that open without a client argument read it
     * from the "selected_coach_client." prefs.
     */
    fun storeClient(client: CoachClient) {
        // localMemberId is 0 until InsertCoachClient has run on this object, so store a client
        // only after inserting it.
        VelratoAppBase.prefs.putLong("selected_coach_client.local_member_id", client.localMemberId)
        // A null memberId is written as 0, so readers can't tell a client the server lacks from
        // one with an id of 0.
        VelratoAppBase.prefs.putLong("selected_coach_client.member_id", client.memberId ?: 0L)
        VelratoAppBase.prefs.putString("selected_coach_client.picture", client.picture)
        VelratoAppBase.prefs.putFloat("selected_coach_client.weight", client.weight)
        VelratoAppBase.prefs.putBoolean("selected_coach_client.is_pending", client.userActivationPending)
    }
}
