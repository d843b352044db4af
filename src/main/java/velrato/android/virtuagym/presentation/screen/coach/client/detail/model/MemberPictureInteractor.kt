/*
 * Looks up the selected client and, once the client arrives, hands it with the new picture path to
 * a call function whose result is read as the number of rows changed.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.model

import rx.Single
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionCallFunction
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import javax.inject.Inject

/**
 * Gives the selected client a new picture, stored for the next sync to send.
 */
class MemberPictureInteractor @Inject constructor() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    /** Gives the count of rows changed. */
    @Suppress("UNCHECKED_CAST")
    fun setSelectedClientPicture(picture: String): Single<Int> =
        coachClientRepository.findSelected().flatMap { client -> PlanDefinitionCallFunction(this, picture, 10).call(client) as Single<Int> }
}
