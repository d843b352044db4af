/*
 * Two steps used in sequence. unsubscribeClient sends a PUT to the club member's unsubscribe path
 * and passes the same client on. handleUnsubscribeResponse then marks that client disabled and not
 * dirty and updates it in storage.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.model

import rx.Single
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.api.ApiClient
import velrato.android.common.data.api.request.ApiRequestPut
import javax.inject.Inject

/**
 * Unsubscribes a client from the club on the server (an error answer arrives as HttpError), then
 * keeps the stored client as no longer enabled.
 */
class CoachClientUnsubscribeInteractor @Inject constructor() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    @Inject
    lateinit var apiClient: ApiClient

    /** Gives the client back once the server has unsubscribed it. */
    fun unsubscribeClient(client: CoachClient): Single<CoachClient> =
        apiClient.execute(object : ApiRequestPut() {
            // Example: clubId 12 and memberId 34 give club/12/member/34/unsubscribe.
            override fun buildUrl() = "club/${client.clubId}/member/${client.memberId}/unsubscribe"
        }).map { client }

    /** Stores the unsubscribed client as disabled; gives the count of rows changed. */
    fun handleUnsubscribeResponse(client: CoachClient): Single<Int> {
        // The flags change on the passed object before it is stored, so the caller's client shows
        // them even if the update fails.
        client.enabled = false
        client.dirty = false
        return coachClientDataMapper.update(client)
    }
}
