/*
 * Chains three steps on one Single. The member is created on the server from the client's JSON.
 * The parsed ids are then written onto the client and it is inserted in storage. Finally the
 * member is connected with the coach and the local id is passed on. The client object is changed
 * in place along the way.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.model

import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import rx.Single
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester
import javax.inject.Inject

/**
 * Adds a client on the server: creates the club member, stores the client with the member and
 * user ids the server gave, then connects the member with the coach.
 */
class AddCoachClientRemoteInteractor @Inject constructor() {

    @Inject
    lateinit var clubMemberRequester: ClubMemberRequester

    @Inject
    lateinit var clubMemberCoachesRequester: ClubMemberCoachesRequester

    @Inject
    lateinit var coachClientMapper: CoachClientMapper

    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    /**
     * Gives the client's local member id; fails when the answer holds no member id. The user id
     * and the activation flag are taken when the answer holds them.
     */
    fun addClient(client: CoachClient): Single<Int> {
        // Both flags are set before the request, so they stay set even when it fails.
        client.local = false
        client.dirty = false
        return clubMemberRequester.addMember(client.clubId, coachClientMapper.toJson(client))
            .flatMap { response ->
                val result = runCatching { JSONObject(response.body).getJSONObject("result") }.getOrNull()
                val memberId = result?.optLong("member_id") ?: 0L
                if (result == null || memberId <= 0) {
                    // optLong yields 0 for a missing key, so {"result":{}} fails here. By
                    // contrast, {"result":{"member_id":57}} sets memberId to 57, keeps the old
                    // userId and sets userActivationPending to false.
                    return@flatMap Single.error<Int>(Exception("No remote member id"))
                }
                client.memberId = memberId
                result.optLong("user_id").takeIf { it > 0 }?.let { client.userId = it }
                client.userActivationPending = result.optBoolean("user_activation_pending")
                coachClientDataMapper.insert(client)
            }
            .map { localId ->
                runBlocking { clubMemberCoachesRequester.connectWithCoach(client.memberId!!, client.clubId, client.coachId.toLong()) }
                localId
            }
    }
}
