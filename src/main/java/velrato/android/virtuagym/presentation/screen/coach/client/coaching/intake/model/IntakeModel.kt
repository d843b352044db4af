/*
 * Gives the intake card the currently selected coach client as a single-value Rx stream, read
 * through the coach client repository held by the medical info repository.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.model

import rx.Single
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository
import velrato.android.coaching.domain.model.client.CoachClient
import javax.inject.Inject

/**
 * The selected coach client whose intake (goal and targets) the card shows.
 */
class IntakeModel @Inject constructor() {

    @Inject
    lateinit var medicalInfoRepository: MedicalInfoRepository

    @Inject
    lateinit var medicalInfoDataMapper: MedicalInfoDataMapper

    /**
     * Emits once, or errors if the lookup fails.
     */
    fun loadClient(): Single<CoachClient> = medicalInfoRepository.coachClientRepository.findSelected()
}
