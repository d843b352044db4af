/*
 * Sits between the edit presenters and the client storage. Reads give the selected client, and any
 * error from the repository is turned into null, so a failed read looks the same as having no
 * selected client. Writes set the dirty flag and then store the client.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.model

import rx.Single
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.client.CoachClient
import javax.inject.Inject

/**
 * Reads the selected client and writes changes to it, marked dirty so the next sync sends them.
 */
class EditCoachClientInteractor @Inject constructor() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    /** Null when no stored client is selected. */
    fun loadCoachClient(): Single<CoachClient?> =
        coachClientRepository.findSelected().map<CoachClient?> { it }.onErrorReturn { null }

    /** Gives the count of rows changed. */
    fun updateCoachClient(client: CoachClient): Single<Int> {
        // The flag must be set before the update so that the stored row carries it; the mapper's
        // Single then gives the count of changed rows.
        client.dirty = true
        return coachClientDataMapper.update(client)
    }
}
